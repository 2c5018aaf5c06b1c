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
 * Profile of one user. Only name, gender and birthday decide completeness.
 */
public class UserProfile {
	String name;
	int gender;
	Date birthday;
	private int userId;
	Bitmap photo;
	String scenarioName;

	/**
	 * Empty profile that never touches the database. The gender and the user id are -1 and there is no photo.
	 */
	public UserProfile() {
		reset();
	}
	
	/**
	 * Takes the database's next user id and sets the default boy photo. The gender stays -1.
	 */
	public UserProfile(Context context) {
		reset();
		
	    LauncherDatabase database = new LauncherDatabase(context);
	    userId = database.nextUserId();
	    
	    photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_boy);
	}
	
	/**
	 * -1 marks an unset gender and an unset user id. The scenario defaults to "space".
	 */
	private void reset() {
		userId = -1;
		name = "";
		gender = -1;
		birthday = null;
		photo = null;
		scenarioName = "space";
	}
	
	public void setGender(int gender) {
		this.gender = gender;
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
	 * User id, photo and scenario are not checked. An empty name, a gender of -1 or a null
	 * birthday makes the profile incomplete.
	 */
	public boolean isComplete() {
		boolean nameComplete = !getName().equals("");
		boolean genderComplete = getGender() != -1;
		boolean birthdayComplete = getBirthday() != null;
		return nameComplete && genderComplete && birthdayComplete;
	}

	public String getName() {
		return name;
	}

	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public int getGender() {
		return gender;
	}

	public Date getBirthday() {
		return birthday;
	}

	public int getUserId() {
		return userId;
	}

	public String getScenarioName() {
		return scenarioName;
	}
	
}
