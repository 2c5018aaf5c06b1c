/*
 * Wraps the default SharedPreferences to hold a suggestions version, a password in the encrypted
 * form AesHelper produces, and a one-shot flag; every setter commits synchronously.
 */
package com.ixrebex.milanlauncher.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressWarnings("deprecation")
public class AppPreferences {

	Context context;
	SharedPreferences prefs;

	public AppPreferences(Context context) {

		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public float getSuggestionsVersion() {
		return prefs.getFloat("pref_key_suggestions_version", 0.0f);
	}

	public void setSuggestionsVersion(float version) {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("pref_key_suggestions_version", version);
		editor.commit();
	}

	public void setPassword(String new_value) {

		SharedPreferences.Editor editor = prefs.edit();

		// An empty value is stored as-is and acts as clearing the password, because hasPassword
		// treats "" as no password.
		if (!(new_value.equals(""))) {
			try {
				new_value = AesHelper.encrypt("PASSWORD_KEY_SEED_PLACEHOLDER",
						new_value.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		editor.putString("pref_key_password", new_value);
		editor.commit();

	}

	public boolean hasPassword() {
		String value = prefs.getString("pref_key_password", "");
		return !value.equals("");
	}

	public boolean checkPassword(String value) {

		String password = prefs.getString("pref_key_password", "");

		// With nothing stored, only an empty input matches; otherwise the stored value is
		// decrypted with the same seed setPassword used, then compared.
		if (!password.equals("")) {

			try {
				password = AesHelper.decrypt("PASSWORD_KEY_SEED_PLACEHOLDER",
						password.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return password.equals(value);
	}

	public boolean takeUpdatedDatesFlag() {

		// Returns the previous value and then sets it to true, so the first call ever returns
		// false and every later call returns true.
		boolean flag = prefs.getBoolean("updatedDates", false);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("updatedDates", true);
		editor.commit();

		return flag;
	}

}
