package com.ixrebex.milanlauncher.data;

import android.graphics.drawable.Drawable;

public class AppEntry {

	private String label = "";
	private String packageName = "";
	private String className = "";
	private Drawable icon = null;

	/**
	 * @return the label for this application
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param icon the icon for this application
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @param label the label for this application
	 */
	public void setLabel(String label) {
		this.label = label;
	}


	/**
	 * @return the packageName for this application
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @param packageName the packageName for this application
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the icon for this application
	 */
	public Drawable getIcon() {
		return icon;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
	public String getClassName() {
		return className;
	}
	
	/**
	 * Package plus activity class name, so two launcher activities from one package get different
	 * keys.
	 */
	public String getKey() {
		return joinWithUnderscore(packageName, className);
	}
	
	/**
	 * Example: ("com.x", "com.x.Main") gives "com.x_com.x.Main". The underscore is not escaped in
	 * either part.
	 */
	public static String joinWithUnderscore(String left, String right) {
		return left + "_" + right;
	}
}
