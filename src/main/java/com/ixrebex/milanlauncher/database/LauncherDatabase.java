/*
 * Stores launcher users, the launchable app components given to each user, and packages that are
 * waiting to be installed in a SQLite database. It also keeps per-app icon PNGs and per-user photo
 * PNGs on disk that match those rows. An app is keyed by package plus class and is shared between
 * users through the userapps join table. Its row and icon file are created the first time any user
 * gets it and are removed when no user links to it or when its package is gone. Pending
 * installations record which users should receive a package, and handlePendingInstallation turns
 * them into user-app links once the package is installed. Methods get a database handle from the
 * helper on each call rather than keeping one open between calls.
 */
package com.ixrebex.milanlauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrebex.milanlauncher.MainActivity;
import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.AppEntry;
import com.ixrebex.milanlauncher.data.AppLister;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.license.AppIcons;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LauncherDatabase extends SQLiteOpenHelper {

	/**
	 * Used for the icon size resource, for the app-private photo files and for the package
	 * manager.
	 */
	private Context context;

    // need to bump this during an update!!
	private static final int DATABASE_VERSION = 32;

	private static final String DATABASE_NAME = "playgroundManager";

	/**
	 * One row per profile. The birthday is stored as text in the English SHORT date format that
	 * insertUser and updateUser write.
	 */
	private static final String USER_TABLE = "users";
	/**
	 * Holds the user id; saveUser uses it as the row id and as the suffix of the photo
	 * file name.
	 */
	private static final String USER_ID = "user_iduser";
	private static final String USER_NAME = "user_name";
	private static final String USER_BIRTHDAY = "user_birthday";
	/**
	 * Stores whatever UserProfile.getGender() returns and is read back with setGender.
	 */
	private static final String USER_GENDER = "user_gender";
	private static final String USER_SCENARIO = "user_scenario";

	/**
	 * One row per package and class pair. The icon file id names the file "app_<id>" under
	 * MainActivity.iconsPath.
	 */
	private static final String APPS_TABLE = "apps";
	private static final String APP_PACKAGE = "app_packageName";
	private static final String APP_CLASS = "app_className";
	private static final String APP_NAME = "app_appname";
	private static final String APP_ICON_FILE = "app_iconFileId";

	/**
	 * Join table between users and app rows. removeAppFromUser and deleteUser prune app rows once
	 * no row here references them.
	 */
	private static final String USER_APPS_TABLE = "userapps";
	private static final String USERAPP_USER = "userapp_userid";
	private static final String USERAPP_APP = "userapp_packagename";
	private static final String USERAPP_APP_CLASS = "userapp_classname";

    /**
     * Keyed by package and user. A second insert of the same pair is rejected, and
     * SQLiteDatabase.insert reports that by returning -1 instead of throwing. The user id is
     * stored as TEXT and read back with Integer.parseInt.
     */
    private static final String PENDING_INSTALLATIONS_TABLE = "pending_installations";
    private static final String PENDING_INSTALL_PKG = "pendinginstallation_packageName";
    private static final String PENDING_INSTALLS_USER = "pendinginstallation_userid";

	/**
	 * No database is opened here. SQLiteOpenHelper opens it lazily on the first
	 * getReadableDatabase or getWritableDatabase call, and that call runs onCreate or onUpgrade
	 * when needed.
	 */
	public LauncherDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS matters because onUpgrade calls this method again while the users table
		// may still exist.
		String create_table_user = "CREATE TABLE IF NOT EXISTS " + USER_TABLE + "("
				+ USER_ID + " INTEGER PRIMARY KEY, " + USER_NAME + " TEXT, "
				+ USER_BIRTHDAY + " TEXT, " + USER_GENDER + " INTEGER, " 
				+ USER_SCENARIO + " TEXT)";
		db.execSQL(create_table_user);
		
		// The composite key lets one package contribute several launchable classes as separate
		// rows.
		String create_table_apps = "CREATE TABLE IF NOT EXISTS " + APPS_TABLE + "(" 
				+ APP_PACKAGE + " TEXT, " + APP_NAME + " TEXT," + APP_CLASS + " TEXT, "
				+ APP_ICON_FILE + " INTEGER, PRIMARY KEY(" + APP_PACKAGE + ", " + APP_CLASS + "))";
		db.execSQL(create_table_apps);
		
		String create_table_user_apps = "CREATE TABLE IF NOT EXISTS " + USER_APPS_TABLE + "("
				+ USERAPP_APP + " TEXT, " + USERAPP_APP_CLASS + " TEXT, " + USERAPP_USER + " INTEGER, PRIMARY KEY ("
				+ USERAPP_APP + ", " + USERAPP_APP_CLASS + ", " + USERAPP_USER + "))";
		db.execSQL(create_table_user_apps);

        String create_table_pending_installations = "CREATE TABLE IF NOT EXISTS " + PENDING_INSTALLATIONS_TABLE + "("
                + PENDING_INSTALL_PKG + " TEXT, " + PENDING_INSTALLS_USER + " TEXT, PRIMARY KEY ("
                + PENDING_INSTALL_PKG + ", " + PENDING_INSTALLS_USER + "))";
        db.execSQL(create_table_pending_installations);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Coming from below version 30, all four tables are dropped. From 30 onward only apps and
		// userapps are dropped, so users and pending installations survive an upgrade while every
		// app assignment is lost.
		if(oldVersion < 30){
			db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + APPS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + USER_APPS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + PENDING_INSTALLATIONS_TABLE);
		}else{
			db.execSQL("DROP TABLE IF EXISTS " + APPS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + USER_APPS_TABLE);
		}
		// Recreates only the dropped tables. Tables that were kept are left alone because of IF
		// NOT EXISTS.
		onCreate(db);
	}
	
	public void clearPendingInstallations(){
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where clause deletes every row.
        db.delete(PENDING_INSTALLATIONS_TABLE, null, null);

        db.close();
	}

	/**
	 * Removes the user row if it exists, then all of that user's assignments, then every app row
	 * that no user references any more.
	 */
	public void deleteUser(int userid){
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(USER_TABLE, new String[] {USER_ID}, USER_ID + " = ?", new String[]{String.valueOf(userid)}, null, null, null);
		try{
			if(cursor.moveToFirst()){//el user existe
				db.delete(USER_TABLE, USER_ID + " = ?" , new String[]{String.valueOf(userid)});
			} 
		}finally{
			cursor.close();
		}
		
		// Runs even when no user row was found, so leftover assignments for that id are still
		// cleared.
		db.delete(USER_APPS_TABLE, USERAPP_USER + " = ? " , new String[]{String.valueOf(userid)});
		// The correlated NOT EXISTS checks every app row against all users, not only the one being
		// deleted, and removes any package and class pair that has no userapps row left.
		db.execSQL("DELETE FROM " + APPS_TABLE + " WHERE NOT EXISTS (SELECT NULL FROM " + USER_APPS_TABLE 
				+ " WHERE " + USER_APPS_TABLE + "." + USERAPP_APP + " = " + APPS_TABLE + "." + APP_PACKAGE
				+ " AND " + USER_APPS_TABLE + "." + USERAPP_APP_CLASS + " = " + APPS_TABLE + "." + APP_CLASS + ")");
		
		db.close();
	}	
	
	/**
	 * Creates the shared app row and its icon file on first use, then links the app to the user.
	 * For an unknown user id nothing is written.
	 */
	public void addAppToUser(int userid, AppEntry newapp){
		// Fetched before this method opens its handle, because nextIconFileId opens and closes its
		// own. When the app row already exists, the id goes unused.
		int newFileId = nextIconFileId();
		
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor usercursor = db.query(USER_TABLE, new String[] {USER_ID}, USER_ID + " = ?", 
				new String[]{String.valueOf(userid)}, null, null, null);
		try{
			if(usercursor.moveToFirst()){//el user existe
				//verificar app
				
				Cursor appcursor = db.query(APPS_TABLE, new String[] {APP_PACKAGE, APP_CLASS}, 
						APP_PACKAGE + " = ? AND " + APP_CLASS + " = ?", 
						new String[] {newapp.getPackageName(), newapp.getClassName()}, null, null, null);
				try{
					// Only a new package and class pair gets a row and an icon. An existing row
					// keeps its label and icon file.
					if (!appcursor.moveToFirst()){
						ContentValues values = new ContentValues();		  
						values.put(APP_PACKAGE, newapp.getPackageName());
						values.put(APP_NAME, newapp.getLabel());
						values.put(APP_CLASS, newapp.getClassName());
						values.put(APP_ICON_FILE, newFileId);
							
						db.insert(APPS_TABLE, null, values);
					
						Bitmap appicon = AppIcons.drawableToBitmap(newapp.getIcon());
						
						try {
						    //scale icons to make it fit inside the holder
							String iconfilename = MainActivity.iconsPath + File.separator + "app_" + String.valueOf(newFileId);
					    	FileOutputStream out = new FileOutputStream(iconfilename);

							Resources res = context.getResources();
							// getDimension returns pixels as a float, and the cast truncates it,
							// so a 72.5 px dimension gives a 72 by 72 bitmap.
							float iconSize = res.getDimension(R.dimen.app_icon_size);
							Bitmap scaledBitmap = Bitmap.createScaledBitmap(appicon, (int)iconSize, (int)iconSize, true);							

					    	// PNG is lossless, so Bitmap.compress ignores the quality value 90.
					    	scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						    out.close();
						 
						} catch (Exception e) {
						    e.printStackTrace();
						}						
					}
				}finally{
					appcursor.close();
				}
				
				Cursor userappcursor = db.query(USER_APPS_TABLE, 
						new String[] {USERAPP_APP, USERAPP_APP_CLASS, USERAPP_USER},
						USERAPP_APP + " = ? AND " + USERAPP_APP_CLASS + " = ? AND " 
								+ USERAPP_USER + " = ? " , 
						new String[]{newapp.getPackageName(), newapp.getClassName(), String.valueOf(userid)} , 
						null, null, null);
				try{
					// The link is inserted only when it is missing, so repeat calls for the same
					// user and app are harmless.
					if(!userappcursor.moveToFirst()){//no existe la relacion
						ContentValues values = new ContentValues();		  
						values.put(USERAPP_APP, newapp.getPackageName());
						values.put(USERAPP_APP_CLASS, newapp.getClassName());
						values.put(USERAPP_USER, userid);
						
						db.insert(USER_APPS_TABLE, null, values);
					}
				}finally{
					userappcursor.close();
				}
				
			}else{
				// Unknown user: returns before any app row, icon or link is created.
				return;
			}
		}finally{
			usercursor.close();
		}

		db.close();
	}
	
	/**
	 * Inserts or updates the row keyed by the user id, renaming first if another user has the
	 * same name, then overwrites the photo file when the user has a photo.
	 */
	public void saveUser(UserProfile user){
		boolean userexists = false;
		int userid = user.getUserId();
		// Built from the id, which ensureUniqueUserName never changes, so it matches the name
		// getUser reads.
		String userPhotoFilename = "user_" + String.valueOf(user.getUserId());
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(USER_TABLE, new String[] {USER_ID}, USER_ID + " = ?", 
				new String[] {String.valueOf(userid)}, null, null, null);
		
		try{
			if(cursor.moveToFirst()){
				userexists = true;
			}
		}finally{
			cursor.close();
		}
		
		// Closed before the helpers below, because each of them opens its own handle.
		db.close();
		
		// May change the name on the passed object, which is also the object returned, so the
		// caller sees the renamed profile.
		user = this.ensureUniqueUserName(user);
		
		if(userexists){
			this.updateUser(user);
		}else{
			this.insertUser(user);
		}
		
		Bitmap userpic = user.getPhoto();

		// Without a photo, any photo file already saved for this id is left as it is. The file
		// goes to app-private storage through openFileOutput, where getUser reads it back.
		if (userpic != null) try {
			//save pic
	    	FileOutputStream out = context.openFileOutput(userPhotoFilename, Context.MODE_PRIVATE);
	    	userpic.compress(Bitmap.CompressFormat.PNG, 90, out);
		    out.close();
		 
		} catch (Exception e) {
		    e.printStackTrace();
		}		
	}
	
	/**
	 * Covers every class of the package. It deletes each row's icon file, then every user's links
	 * to the package, then the app rows.
	 */
	public void deleteAppsByPackage(String packageName){
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Icon ids are read before the rows are deleted, because they cannot be found afterwards.
		Cursor cursor = db.query(APPS_TABLE, new String[] {APP_ICON_FILE}, APP_PACKAGE + " = ?", new String[] {packageName}, null, null, null);
		try{
			if(cursor.moveToFirst()){
				do{
					String iconfilename = MainActivity.iconsPath + File.separator + "app_" + String.valueOf(cursor.getInt(0));
					File iconfile = new File(iconfilename);
					// File.delete returns false when the file is missing, and that result is
					// ignored.
					iconfile.delete();
				}while(cursor.moveToNext());
			}
		}finally{
			cursor.close();
		}
		
		db.delete(USER_APPS_TABLE, USERAPP_APP + " = ? " , new String[]{packageName});
		db.delete(APPS_TABLE, APP_PACKAGE + " = ? " , new String[]{packageName});
		
		db.close();
		
	}

    /**
     * Records that the user should get the package once handlePendingInstallation runs for it.
     */
    public void addPendingInstallation(String packageName, int userid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PENDING_INSTALL_PKG, packageName);
        values.put(PENDING_INSTALLS_USER, String.valueOf(userid));

        db.insert(PENDING_INSTALLATIONS_TABLE, null, values);

        db.close();
    }

	/**
	 * Returns null when there is no row for the id or when the stored birthday cannot be parsed.
	 */
	public UserProfile getUser(int userid){
		UserProfile user = null;
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(USER_TABLE, new String[] {USER_ID, USER_NAME, USER_BIRTHDAY, USER_GENDER, USER_SCENARIO},
				USER_ID + " = ?", new String[]{String.valueOf(userid)}, null, null, null); 
		try{
			if(cursor.moveToFirst()){
				// Must match the format in insertUser and updateUser. For example, 7 March 2015 is
				// stored as "3/7/15" and parsed back here. A two-digit year is placed within the
				// window that DateFormat uses around the current date.
				DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);
				try {
	    			Date birthday = sdf.parse(cursor.getString(2));
	    		
	    			user = new UserProfile();
	    			user.setUserId(cursor.getInt(0));
	    			user.setName(cursor.getString(1));
	    			user.setBirthday(birthday);
	    			user.setGender(cursor.getInt(3));
	    			user.setScenarioName(cursor.getString(4));
	    			
	    			//get photo from file
	    			String userPhotoFilename = "user_" + String.valueOf(cursor.getInt(0));	
	    			// A missing photo file throws FileNotFoundException, which is caught here, so
	    			// the user is returned without a photo.
	    			try {
						FileInputStream in = context.openFileInput(userPhotoFilename);
						user.setPhoto(BitmapFactory.decodeStream(in));
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
    			} catch (ParseException e1) {
    				e1.printStackTrace();
    			}
				
			}
		}finally{
			cursor.close();
		}
		
		db.close();
		
		return user;
	}	

	/**
	 * Collects package names first and deletes only after the cursor is closed. A package with
	 * several classes is listed once per row, so later deleteAppsByPackage calls for it find
	 * nothing left to remove.
	 */
	public void removeUninstalledApps(){
		ArrayList<String> uninstalled = new ArrayList<String>();
		AppLister appLister = new AppLister(context.getPackageManager());
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(APPS_TABLE, new String[] {APP_PACKAGE}, null, null, null, null, null);
		try{
			if(cursor.moveToFirst()){
				do{
					String packageName = cursor.getString(0);
					if(!appLister.isPackageInstalled(packageName)){
						uninstalled.add(packageName);
					}
				}while(cursor.moveToNext());
			}
		}finally{
			cursor.close();
		}
		
		for(int i = 0; i < uninstalled.size(); i++){
			deleteAppsByPackage(uninstalled.get(i));
		}
		
		db.close();
	}

	/**
	 * Unlinks the app from the user, then deletes the app row and its icon when no other user
	 * still has it. For an unknown user id nothing changes.
	 */
	public void removeAppFromUser(int userid, AppEntry entryremoved){
		boolean userexists = false;
		boolean deleteIcon = false;
		
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor userCursor = db.query(USER_TABLE, new String[] {USER_ID}, USER_ID + " = ?", 
				new String[] {String.valueOf(userid)}, null, null, null);
		try{
		
			if(userCursor.moveToFirst()){
				userexists = true;
			}else{
				userCursor.close();
				db.close();
				return;
			}
		
		}finally{
			userCursor.close();
		}
		
		if(userexists){
			
			Cursor userappcursor = db.query(USER_APPS_TABLE, new String[]{USERAPP_APP, USERAPP_USER}, 
					USERAPP_APP + " = ? AND " + USERAPP_APP_CLASS + " = ? AND " + USERAPP_USER + " = ? ", 
					new String[]{entryremoved.getPackageName(), entryremoved.getClassName(), String.valueOf(userid)}, null, null, null);
			try{
			
				if(userappcursor.moveToFirst()){
					db.delete(USER_APPS_TABLE, USERAPP_APP + " = ? AND " + USERAPP_APP_CLASS + " = ? AND " + USERAPP_USER + " = ? ", 
							new String[]{entryremoved.getPackageName(), entryremoved.getClassName(), String.valueOf(userid)});
				}
			
			}finally{
				userappcursor.close();
			}
			
			// Checks across all users after this user's link was removed.
			Cursor checkCursor = db.query(USER_APPS_TABLE, new String[] {USERAPP_APP, USERAPP_APP_CLASS}, 
					USERAPP_APP + " = ? AND " + USERAPP_APP_CLASS + " = ? ", 
					new String[]{entryremoved.getPackageName(), entryremoved.getClassName()}, 
					null, null, null);
			try{
				if(!checkCursor.moveToFirst()){
					//no more users with this app
					deleteIcon = true;
				}
			}finally{
				checkCursor.close();
			}			
			
		}	
	
		// Closed before deleteApp, which opens its own handle.
		db.close();

		if(deleteIcon){
			this.deleteApp(entryremoved);
		}
	}

    /**
     * Looks up the package's label, icon and launcher class, then assigns the app to every user
     * waiting for it.
     */
    public void handlePendingInstallation(String packageName) {
        Intent launcherIntent;
        ApplicationInfo applicationInfo;
        AppEntry newapp = new AppEntry();
        ArrayList<Integer> users = new ArrayList<Integer>();

        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            launcherIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

            if(launcherIntent != null){
                newapp.setLabel(applicationInfo.loadLabel(context.getPackageManager()).toString());
                newapp.setPackageName(packageName);
                newapp.setIcon(applicationInfo.loadIcon(context.getPackageManager()));
                // The class comes from the launch intent's component, so only the package's main
                // launcher activity is assigned.
                newapp.setClassName(launcherIntent.getComponent().getClassName());
                System.out.println("App inserted " + newapp.getLabel());
                System.out.println("With class " + newapp.getClassName());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SQLiteDatabase db = this.getWritableDatabase();

        // A label that is still empty marks an app that could not be resolved. In that case no
        // users are collected and nothing is assigned.
        if(!newapp.getLabel().equals("")){
            Cursor cursor = db.query(PENDING_INSTALLATIONS_TABLE,
                    new String[]{PENDING_INSTALL_PKG, PENDING_INSTALLS_USER},
                    PENDING_INSTALL_PKG + " = ? ",
                    new String[]{packageName},
                    null, null, null);
            try{
                if(cursor.moveToFirst()){

                    do{
                        users.add(Integer.parseInt(cursor.getString(1)));
                    }while(cursor.moveToNext());

                }
            }finally{
                cursor.close();
            }
        }

        // The pending rows for the package are removed in every case, including when resolution
        // failed.
        db.delete(PENDING_INSTALLATIONS_TABLE, PENDING_INSTALL_PKG + " = ? ", new String[]{packageName});

        db.close();

        // Runs after close because addAppToUser opens its own handle. Users deleted since the
        // request are skipped inside addAppToUser.
        for(int i=0; i<users.size(); i++){
            addAppToUser(users.get(i), newapp);
        }
    }

	/**
	 * The MAX aggregate always yields one row. With user ids 1, 2 and 5 this returns 6. After
	 * deleting 5, the next id is 3, so ids freed from the top are handed out again.
	 */
	public int nextUserId(){
		int userId = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(USER_TABLE, new String[] {"MAX(" + USER_ID + ")"}, 
				null, null, null, null, null);
		try {

			if (cursor.moveToFirst()) {
				userId = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		
		db.close();
		
		return userId + 1;
	}
	
	/**
	 * Same as getUser except that the birthday is parsed with the device's default-locale SHORT
	 * format. resaveAllUsers uses it to read rows and save them again in the English format.
	 */
	public UserProfile getUserWithDefaultDateFormat(int userid){
		UserProfile user = null;
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(USER_TABLE, new String[] {USER_ID, USER_NAME, USER_BIRTHDAY, USER_GENDER, USER_SCENARIO},
				USER_ID + " = ?", new String[]{String.valueOf(userid)}, null, null, null); 
		try{
			if(cursor.moveToFirst()){
				DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT);
				try {
	    			Date birthday = sdf.parse(cursor.getString(2));
	    		
	    			user = new UserProfile();
	    			user.setUserId(cursor.getInt(0));
	    			user.setName(cursor.getString(1));
	    			user.setBirthday(birthday);
	    			user.setGender(cursor.getInt(3));
	    			user.setScenarioName(cursor.getString(4));
	    			
	    			//get photo from file
	    			String userPhotoFilename = "user_" + String.valueOf(cursor.getInt(0));	
	    			try {
						FileInputStream in = context.openFileInput(userPhotoFilename);
						user.setPhoto(BitmapFactory.decodeStream(in));
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
    			} catch (ParseException e1) {
    				e1.printStackTrace();
    			}
				
			}
		}finally{
			cursor.close();
		}
		
		db.close();
		
		return user;
	}	
	
	/**
	 * Loads each id through getUser, so a user whose birthday fails to parse is left out of the
	 * list. The raw list holds UserProfile objects.
	 */
	public ArrayList getAllUsers(){
		ArrayList<UserProfile> allUsers = new ArrayList<UserProfile>();
		int currentUserId;
		UserProfile user;
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c = db.query(USER_TABLE, new String[] {USER_ID}, null, null, null, null, null); 
		try{
			if(c.moveToFirst()){
				do{
					currentUserId = c.getInt(0);
					user = getUser(currentUserId);
					if(user != null){
						allUsers.add(user);
					}
				}while(c.moveToNext());
			}
		}finally{
			c.close();
		}
		
		db.close();
		
		return allUsers;
	}	
	
	/**
	 * Joins each link with its app row. Links with no matching app row are dropped. The user
	 * filter sits in the ON clause, which for an inner join acts like a WHERE clause. Each AppInfo
	 * gets the package, class, label and icon file id.
	 */
	public ArrayList getAppsForUser(int userId){
		ArrayList<AppInfo> userApps = new ArrayList<AppInfo>();
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT " + APP_PACKAGE + ", " + APP_CLASS + ", " + APP_NAME + ", " + APP_ICON_FILE
				+ " FROM " + USER_APPS_TABLE + " INNER JOIN " + APPS_TABLE + " ON " 
				+ USER_APPS_TABLE + "." + USERAPP_APP + " = " + APPS_TABLE + "." + APP_PACKAGE 
				+ " AND " + USER_APPS_TABLE + "." + USERAPP_APP_CLASS + " = " + APPS_TABLE + "." + APP_CLASS 
				+ " AND " + USER_APPS_TABLE + "." + USERAPP_USER + " = ?" , new String[] {String.valueOf(userId)});
		try{

			if (cursor.moveToFirst()) {
				do {
					userApps.add(new AppInfo(cursor.getString(0), cursor.getString(1), 
							cursor.getString(2), cursor.getInt(3)));
				} while (cursor.moveToNext());
			}
		}finally{
			cursor.close();
		}
		
		db.close();
		
		return userApps;
		
	}
	
	/**
	 * Reads only the join table, so links are returned even if their app row is missing. Each key
	 * is the package and class combined by AppEntry.joinWithUnderscore.
	 */
	public ArrayList getAppKeysForUser(int userId){
		ArrayList<String> userApps = new ArrayList<String>();
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(USER_APPS_TABLE, new String[] {USERAPP_USER, USERAPP_APP, USERAPP_APP_CLASS}, 
				USERAPP_USER + " = ?", new String[]{String.valueOf(userId)}, null, null, null);
		try{

			if (cursor.moveToFirst()) {
				do {
					userApps.add(AppEntry.joinWithUnderscore(cursor.getString(1), cursor.getString(2)));
				} while (cursor.moveToNext());
			}
		}finally{
			cursor.close();
		}
		
		db.close();
		
		return userApps;
		
	}	
	
    /**
     * Reads every user with the default-locale parser, then saves each one through saveUser after
     * closing this handle, because saveUser opens its own. Saving writes the birthday in the
     * English format and may rename a user whose name is duplicated.
     */
    public void resaveAllUsers() {
        ArrayList<UserProfile> allUsers = new ArrayList<UserProfile>();
        int currentUserId;
        UserProfile user;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query(USER_TABLE, new String[] { USER_ID,
            USER_BIRTHDAY }, null, null, null, null, null);
        try {
            if (c.moveToFirst()) {
                do {
                        currentUserId = c.getInt(0);
                        user = getUserWithDefaultDateFormat(currentUserId);
                        if (user != null) {
                        		allUsers.add(user);
                        }
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        db.close();
        
        for(int i = 0; i< allUsers.size(); i++){
            saveUser(allUsers.get(i));
        }
    }	
	
	/**
	 * Removes one package and class pair: its icon file first, then its row. Links in userapps are
	 * left alone, so callers call this only once no links remain.
	 */
	private void deleteApp(AppEntry entryremoved){
		
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.query(APPS_TABLE, new String[] {APP_ICON_FILE}, 
				APP_PACKAGE + " = ? AND " + APP_CLASS + " = ?",
				new String[]{entryremoved.getPackageName(), entryremoved.getClassName()}, 
				null, null, null);
		try{
			if(cursor.moveToFirst()){
				String iconfilename = MainActivity.iconsPath + File.separator + "app_" + String.valueOf(cursor.getInt(0));
				File iconfile = new File(iconfilename);
				iconfile.delete();
			}
		}finally{
			cursor.close();
		}
		
		db.delete(APPS_TABLE, APP_PACKAGE + " = ? AND " + APP_CLASS + " = ? ", 
				new String[]{entryremoved.getPackageName(), entryremoved.getClassName()});
		
		db.close();
	}
	
	/**
	 * With icon ids 1, 2 and 4 this returns 5. The default of 1 applies only if the cursor returns
	 * no row. Ids freed from the top are reused: after deleting 4, the next id is 3.
	 */
	private int nextIconFileId(){
		int newFileId = 1;
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(APPS_TABLE, new String[] {"MAX(" + APP_ICON_FILE + ")"}, 
				null, 
				null, null, null, null);
		try{
			if(cursor.moveToFirst()){
				newFileId = cursor.getInt(0) + 1;
			}
		}finally{
			cursor.close();
		}
		
		db.close();
		
		return newFileId;
		
	}
	
	/**
	 * Formats the birthday in the English SHORT format that getUser parses.
	 */
	private void insertUser(UserProfile user){
		SQLiteDatabase db = this.getWritableDatabase();

		java.text.Format formatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);
		String dateStr = formatter.format(user.getBirthday());
		
		ContentValues values = new ContentValues();		  
		values.put(USER_ID, user.getUserId());
		values.put(USER_NAME, user.getName());
		values.put(USER_BIRTHDAY, dateStr);
		values.put(USER_GENDER, user.getGender());
		values.put(USER_SCENARIO, user.getScenarioName());	  
		  
		db.insert(USER_TABLE, null, values);
		
		db.close();		
	}

	/**
	 * Writes the same columns as insertUser and matches the row by user id.
	 */
	private void updateUser(UserProfile user){
		SQLiteDatabase db = this.getWritableDatabase();

		java.text.Format formatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);
		String dateStr = formatter.format(user.getBirthday());
		
		ContentValues values = new ContentValues();		  
		values.put(USER_ID, user.getUserId());
		values.put(USER_NAME, user.getName());
		values.put(USER_BIRTHDAY, dateStr);
		values.put(USER_GENDER, user.getGender());
		values.put(USER_SCENARIO, user.getScenarioName());	  
		  
		db.update(USER_TABLE, values, USER_ID + " = ?" , new String[]{String.valueOf(user.getUserId())});
		
		db.close();		
	}
	
	/**
	 * Looks for a different user with the same name. Excluding the user's own id means saving an
	 * unchanged profile does not rename it.
	 */
	private UserProfile ensureUniqueUserName(UserProfile user){
		boolean userexists = false;
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor usercursor = db.query(USER_TABLE, new String[]{USER_ID}, 
				USER_ID + " != ? AND " + USER_NAME + " = ?", 
				new String[]{String.valueOf(user.getUserId()), user.getName()}, 
				null, null, null);
		try{
			if(usercursor.moveToFirst()){//el nombre está en uso
				userexists = true;
				}
		}finally{
			usercursor.close();
		}
		
		if(userexists){
			// Trailing digits are incremented and otherwise "1" is appended, for example "Kid"
			// becomes "Kid1", "Kid1" becomes "Kid2" and "Kid9" becomes "Kid10". The new name is
			// not checked again.
			Pattern p = Pattern.compile("\\d+$");
			Matcher m = p.matcher(user.getName());
			if(m.find()){
				user.setName(m.replaceFirst(String.valueOf(Integer.parseInt(m.group()) + 1)));
			}else{
				user.setName(user.getName() + "1");
			}
		}	
		
		db.close();
		
		return user;
	}
	
}
