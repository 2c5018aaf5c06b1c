package com.ixrebex.milanlauncher.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.database.LauncherDatabase;

import java.util.Date;

/**
 * Profile of one user. Only name, id and birthday decide completeness.
 */
public class UserProfile {
	String name;
	int id;
	Date birthday;
	private int colorIndex;
	Bitmap photo;
	String scenarioName;

	/**
	 * Empty profile that never touches the database. Both ids are -1 and there is no photo.
	 */
	public UserProfile() {
		reset();
	}
	
	/**
	 * Takes the colour index from the database's next user id and sets the default boy photo. The
	 * id itself stays -1.
	 */
	public UserProfile(Context context) {
		reset();
		
	    LauncherDatabase database = new LauncherDatabase(context);
	    colorIndex = database.nextUserId();
	    
	    photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_boy);
	}
	
	/**
	 * -1 marks an unset id and an unset colour index. The scenario defaults to "space".
	 */
	private void reset() {
		colorIndex = -1;
		name = "";
		id = -1;
		birthday = null;
		photo = null;
		scenarioName = "space";
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public void setPhotoFromDrawable(Drawable drawable) {
		// Only a BitmapDrawable is accepted. Any other drawable throws ClassCastException.
		this.photo = ((BitmapDrawable) drawable).getBitmap();
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setBirthday(Date parsedDate) {
		this.birthday = parsedDate;
	}

	/**
	 * Colour index, photo and scenario are not checked. An empty name, an id of -1 or a null
	 * birthday makes the profile incomplete.
	 */
	public boolean isComplete() {
		boolean nameComplete = !getName().equals("");
		boolean idComplete = getId() != -1;
		boolean birthdayComplete = getBirthday() != null;
		return nameComplete && idComplete && birthdayComplete;
	}

	public String getName() {
		return name;
	}

	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
	}

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public int getId() {
		return id;
	}

	public Date getBirthday() {
		return birthday;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public String getScenarioName() {
		return scenarioName;
	}
	
}
