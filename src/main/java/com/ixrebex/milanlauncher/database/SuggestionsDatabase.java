package com.ixrebex.milanlauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import com.ixrebex.milanlauncher.data.Scenario;
import com.ixrebex.milanlauncher.data.Translations;
import com.ixrebex.milanlauncher.license.AppPreferences;
import com.ixrebex.milanlauncher.license.SuggestionsParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Rows here mirror the suggestions.xml asset. Every table is filled in onCreate and is wiped and
 * refilled whenever the file's version rises.
 */
public class SuggestionsDatabase extends SQLiteOpenHelper {
    /**
     * @class Database handler for inner Android database.
     * @description Class that implements all necessary methods for interactions with application database.
     * It includes methods for creating and updating the database and methods for retrieving suggestions, categories and languages too.
     */

    /** Context of the application */
    Context context;

    /**
     * Database handler constructor
     * @param context
     * Context of the application
     */
    public SuggestionsDatabase(Context context) {
        // Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade, which drops and
        // rebuilds every table. The content version of the XML is tracked separately in
        // AppPreferences by updateSuggestions.
        super(context, "playgroundManagerSuggestions", null, 1);

        this.context = context;
    }

    /**
     * Method that opens and parses the XML file and inserts all its suggestions to the database.
     * @param db
     * An SQLiteDatabase object reference used to perform the necessary SQL requests.
     */
    private boolean loadSuggestions(SQLiteDatabase db) {
        // Reads the suggestions and inserts them with their child rows. Read or parse errors are
        // logged and reported by returning false.
        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open("suggestions.xml");

            // Each parser pass opens its own stream on the asset, so this pass and the category
            // pass do not share read position.
            List<Scenario> suggestions = new SuggestionsParser().readApps(is);
            insertSuggestions(suggestions, db);
            return true;
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes one categories_names row per (category id, language) pair. SQLiteDatabase.insert
     * returns -1 on a primary-key clash instead of throwing, so a repeated pair keeps the first
     * name.
     */
    private void insertCategories(SparseArray<Translations> arrayCategories, SQLiteDatabase db){

        for (int i= 0; i<arrayCategories.size(); i++){
            Translations category = arrayCategories.get(i);

            int id = category.getId();
            Set set = category.getTranslations().entrySet();

            Iterator iterator = set.iterator();
            while(iterator.hasNext()) {
                ContentValues values = new ContentValues();
                Map.Entry mentry = (Map.Entry)iterator.next();
                values.put("categoryname_catid", id);
                values.put("categoryname_lang", (String)mentry.getKey());
                values.put("categoryname_name", (String)mentry.getValue());
                db.insert("categories_names", null, values);
            }
        }

    }
    /**
     * The scenario id is the package-name key joining all child tables. getLanguages() supplies
     * the language codes for suggestions_languages, and getCategoryIds() supplies the category ids.
     * getSuggestions maps them back the same way.
     */
    private void insertSuggestions(List<Scenario> listSuggestion, SQLiteDatabase db) {
        for (int i = 0; i < listSuggestion.size(); i++) {
            Scenario scenario = listSuggestion.get(i);
            ContentValues values = new ContentValues();
            values.put("suggestion_packageName", scenario.getId());
            values.put("suggestion_minAge", scenario.getMinAge());
            values.put("suggestion_maxAge", scenario.getMaxAge());
            // The boolean is stored as 1 or 0, and getSuggestions turns it back with getInt(3) >
            // 0.
            values.put("suggestion_paidApp", scenario.isPaid());
            values.put("suggestion_rating", scenario.getRating());
            // A repeated id is rejected by the primary key, but its child rows below are still
            // attempted. Any child row with a new language or category key attaches to the first
            // scenario with that id.
            db.insert("suggestions", null, values);
            ArrayList<String> languages = scenario.getLanguages();

            for (int p = 0; p < languages.size(); p++) {
                values = new ContentValues();
                values.put("suggestionlang_packageName", scenario.getId());
                values.put("suggestionlang_lang", languages.get(p));

                db.insert("suggestions_languages", null, values);
            }
            Set set = scenario.getNames().entrySet();

            Iterator iterator = set.iterator();
            while(iterator.hasNext()) {
                values = new ContentValues();
                Map.Entry mentry = (Map.Entry)iterator.next();
                values.put("suggestionname_packageName", scenario.getId());
                values.put("suggestionname_lang", (String)mentry.getKey());
                values.put("suggestionname_name", (String)mentry.getValue());
                db.insert("suggestions_names", null, values);
            }
            Set set2 = scenario.getDescriptions().entrySet();

            Iterator iterator2 = set2.iterator();
            while(iterator2.hasNext()) {
                values = new ContentValues();
                Map.Entry mentry = (Map.Entry)iterator2.next();
                values.put("suggestiondesc_packageName", scenario.getId());
                values.put("suggestiondesc_lang", (String)mentry.getKey());
                values.put("suggestiondesc_description", (String)mentry.getValue());
                db.insert("suggestions_descriptions", null, values);
            }
            ArrayList<Integer> categories = scenario.getCategoryIds();

            for (int p = 0; p < categories.size(); p++) {
                values = new ContentValues();
                values.put("suggestioncat_packageName", scenario.getId());
                values.put("suggestioncat_idcat", categories.get(p));

                db.insert("suggestions_categories", null, values);
            }

        }

    }

    /**
     * Method that opens and parses the XML file and inserts all its category names to the database.
     * @param db
     * An SQLiteDatabase object reference used to perform the necessary SQL requests.
     */
    private void loadCategories(SQLiteDatabase db) {
        // Reads the category names from the same asset. Errors are logged and swallowed.
        AssetManager assetManager = context.getAssets();
        try {
            SparseArray<Translations> arrayCategories;
            InputStream is = assetManager.open("suggestions.xml");

            SuggestionsParser parser = new SuggestionsParser();
            arrayCategories = parser.readCategories(is);
            insertCategories(arrayCategories, db);
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns 1.0 when the asset cannot be opened or parsed.
     */
    private float getFileVersion(){
        AssetManager assetManager = context.getAssets();
        float version = 1.f;

        try {
            InputStream is = assetManager.open("suggestions.xml");

            version = new SuggestionsParser().readVersion(is);
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return version;

    }

    /**
     * Rebuilds all tables only when the file version is strictly greater than the stored one. For
     * example, stored 1.2 and file 1.3 reloads, while file 1.2 or 1.1 leaves the data as is.
     */
    public void updateSuggestions(){
        AppPreferences preferences = new AppPreferences(context);
        float currentDbVersion = preferences.getSuggestionsVersion();

        float newDbVersion = getFileVersion();

        Log.v("MilanLOG", "Suggestions Current Version: " + String.valueOf(currentDbVersion));

        Log.v("MilanLOG", "Suggestions File Version: " + String.valueOf(newDbVersion));

        if (newDbVersion > currentDbVersion){
            SQLiteDatabase db = this.getWritableDatabase();
            // All six tables are cleared so that entries removed from the file do not linger. The
            // child tables need explicit deletes because the schema has no foreign keys to
            // cascade.
            db.delete("suggestions", null, null);
            db.delete("suggestions_categories", null, null);
            db.delete("suggestions_descriptions", null, null);
            db.delete("suggestions_languages", null, null);
            db.delete("suggestions_names", null, null);
            db.delete("categories_names", null, null);
            boolean loaded = loadSuggestions(db);
            loadCategories(db);
            // The version is saved only after both loads return. If the process dies during the
            // reload, the old version remains and the next call reloads again.
            if (loaded) preferences.setSuggestionsVersion(newDbVersion);
            db.close();

        }

    }

    /**
     * Method that returns a List of all Scenario objects stored in the database, together with their names,
     * descriptions, languages and categories.
     * @return
     * A list of Scenario objects.
     */
    public ArrayList<Scenario> getSuggestions() {
        // Issues one query for the suggestions plus four per suggestion, all keyed by package
        // name. When a child table has no rows for a suggestion, that field stays as the Scenario
        // constructor left it.
        ArrayList<Scenario> ret = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Querying all suggestions stored in the SQLite database.
        Cursor c = db.query("suggestions",
                new String[]{"suggestion_packageName", "suggestion_minAge", "suggestion_maxAge", "suggestion_paidApp", "suggestion_rating"},
                null, null, null, null, null);
        try {
            if (c.moveToFirst()) {
                do {

                    // Indices follow the projection order: 0 id, 1 min age, 2 max age, 3 paid
                    // flag, 4 rating.
                    Scenario scenario = new Scenario(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3) > 0, c.getInt(4));


                    Cursor f = db.query("suggestions_names",
                            new String[]{"suggestionname_packageName", "suggestionname_lang", "suggestionname_name"},
                            "suggestionname_packageName = ? ", new String[]{c.getString(0)},
                            null, null, null);
                    try {
                        if (f.moveToFirst()) {
                            HashMap<String, String> names = new HashMap<>();
                            do {

                                // The (package, lang) primary key allows at most one name per
                                // language, so put never overwrites here.
                                names.put(f.getString(1), f.getString(2));
                            } while (f.moveToNext());

                            scenario.setNames(names);
                        }
                    } finally {
                        f.close();
                    }

                    f = db.query("suggestions_descriptions",
                            new String[]{"suggestiondesc_packageName", "suggestiondesc_lang", "suggestiondesc_description"},
                            "suggestiondesc_packageName = ? ", new String[]{c.getString(0)},
                            null, null, null);
                    try {
                        if (f.moveToFirst()) {
                            HashMap<String, String> descriptions = new HashMap<>();
                            do {
                                descriptions.put(f.getString(1), f.getString(2));
                            } while (f.moveToNext());

                            scenario.setDescriptions(descriptions);

                        }
                    } finally {
                        f.close();
                    }

                    f = db.query("suggestions_languages",
                            new String[]{"suggestionlang_packageName", "suggestionlang_lang"},
                            "suggestionlang_packageName = ? ", new String[]{c.getString(0)},
                            null, null, null);
                    try {
                        if (f.moveToFirst()) {
                            ArrayList<String> lang = new ArrayList<>();
                            do {
                                lang.add(f.getString(1));
                            } while (f.moveToNext());

                            scenario.setLanguages(lang);

                        }
                    } finally {
                        f.close();
                    }

                    f = db.query("suggestions_categories",
                            new String[]{"suggestioncat_packageName", "suggestioncat_idcat"},
                            "suggestioncat_packageName = ? ", new String[]{c.getString(0)},
                            null, null, null);
                    try {
                        if (f.moveToFirst()) {
                            ArrayList<Integer> cat = new ArrayList<>();
                            do {
                                cat.add(f.getInt(1));
                            } while (f.moveToNext());

                            scenario.setCategoryIds(cat);

                        }
                    } finally {
                        f.close();
                    }

                    ret.add(scenario);

                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        // The returned list holds no cursor or database reference, so the database can be closed
        // before returning.
        db.close();
        return ret;
    }

    /**
     * Method that returns all categories, containing their column id and all their names saved in
     * an assorted map
     * @return
     * A SparseArray of Translations objects keyed by category id.
     */
    public SparseArray getCategories() {
        // Raw SparseArray keyed by category id, holding a Translations per id. Ids come back in
        // ascending order from the distinct query, and each id costs one more query for its names.
        SparseArray ret = new SparseArray();
        SQLiteDatabase db = this.getReadableDatabase();
        int k;
        // Getting the distinct category ids available in the SQLite table.
        Cursor c = db.query(true, "categories_names", new String[]{"categoryname_catid"}, null, null, null, null, "categoryname_catid", null);

        try {
            // If the query has returned any results, populating the returned array and return it.
            if (c.moveToFirst()) {
                do {
                    k = c.getInt(0);
                    Translations categoryName = new Translations(k);

                    Cursor f = db.query("categories_names", new String[]{"categoryname_lang", "categoryname_name"},
                            "categoryname_catid = ? ", new String[]{String.valueOf(k)},
                            null, null, null, null);
                    try {
                        if (f.moveToFirst()) {
                            do {
                                categoryName.addTranslation(f.getString(0), f.getString(1));
                            } while (f.moveToNext());
                        }
                    } finally {
                        f.close();
                    }

                    // Keyed by the category id itself, not by position, so callers look entries up
                    // with get(id).
                    ret.put(k, categoryName);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        db.close();

        return ret;
    }

    /**
     * Returns the distinct language codes used by any suggestion, sorted ascending. Returns an
     * empty array when the table is empty.
     */
    public String[] getLanguages(){
        String[] languages;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query(true, "suggestions_languages", new String[]{"suggestionlang_lang"}, null, null, null, null, "suggestionlang_lang", null);

        try {
            // If the query has returned any results, populating the returned array and return it.
            languages = new String[c.getCount()];
            if (c.moveToFirst()) {
                int i = 0;
                do {
                    languages[i] = c.getString(0);
                    i++;
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        db.close();
        return languages;
    }

    /**
     * SQLiteOpenHelper method for creating the database with its tables
     * and populating them using loadCategories() and loadSuggestions() methods.
     * @param db
     * An SQLiteDatabase object reference used to perform the necessary SQL requests.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The package name is the shared key of every suggestion_* table. Composite primary keys
        // stop duplicate language or category rows. There are no foreign keys, so child rows are
        // never removed automatically.
        String createSuggestions = "CREATE TABLE suggestions(suggestion_packageName TEXT PRIMARY KEY, " +
                "suggestion_minAge INTEGER, suggestion_maxAge INTEGER, suggestion_paidApp INTEGER, suggestion_rating INTEGER)";

        String createSuggestionsLang = "CREATE TABLE suggestions_names(suggestionname_packageName TEXT, " +
                "suggestionname_lang TEXT, suggestionname_name TEXT, PRIMARY KEY (suggestionname_packageName, suggestionname_lang))";

        String createSuggestionsLanguages = "CREATE TABLE suggestions_languages(suggestionlang_packageName TEXT, " +
                "suggestionlang_lang TEXT, PRIMARY KEY (suggestionlang_packageName, suggestionlang_lang))";

        String createSuggestionsDesc = "CREATE TABLE suggestions_descriptions(suggestiondesc_packageName TEXT, " +
                "suggestiondesc_lang TEXT, suggestiondesc_description TEXT, PRIMARY KEY (suggestiondesc_packageName, suggestiondesc_lang))";

        String createSuggestionsCategories = "CREATE TABLE suggestions_categories(suggestioncat_packageName TEXT, " +
                "suggestioncat_idcat INTEGER, PRIMARY KEY (suggestioncat_packageName, suggestioncat_idcat))";

        String createCategoriesNames = "CREATE TABLE categories_names(categoryname_catid INTEGER, " +
                "categoryname_lang TEXT, categoryname_name TEXT, PRIMARY KEY (categoryname_catid, categoryname_lang))";


        db.execSQL(createSuggestions);

        db.execSQL(createSuggestionsLang);

        db.execSQL(createSuggestionsLanguages);

        db.execSQL(createSuggestionsDesc);

        db.execSQL(createSuggestionsCategories);

        db.execSQL(createCategoriesNames);

        // SQLiteOpenHelper runs onCreate inside a transaction, so the tables and their first data
        // are committed together on first open.
        loadSuggestions(db);
        loadCategories(db);
    }

    /**
     * SQLiteOpenHelper method that drops all tables and creates them again
     * using onCreate().
     * @param db
     * An SQLiteDatabase object reference used to perform the necessary SQL requests.
     *
     * @param oldVersion
     * Old version of the database.
     *
     * @param newVersion
     * New version of the database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops everything, including data that could otherwise be kept. The content version
        // stored in AppPreferences is not reset here.
        db.execSQL("DROP TABLE IF EXISTS " + "suggestions");
        db.execSQL("DROP TABLE IF EXISTS " + "suggestions_names");
        db.execSQL("DROP TABLE IF EXISTS " + "suggestions_languages");
        db.execSQL("DROP TABLE IF EXISTS " + "suggestions_descriptions");
        db.execSQL("DROP TABLE IF EXISTS " + "suggestions_categories");
        db.execSQL("DROP TABLE IF EXISTS " + "categories_names");
        onCreate(db);
    }
}
