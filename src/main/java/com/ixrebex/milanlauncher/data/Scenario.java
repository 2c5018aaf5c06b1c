/*
 * Holds one catalogue scenario: an id, age bounds, a paid flag, a rating, and maps from language
 * code to name and to description. getName and getDescription both go through localize, which
 * picks a text for the requested language. The setters store the maps and lists as given, so
 * setNames and setDescriptions must be called before the matching getter.
 */
package com.ixrebex.milanlauncher.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Catalogue entry holding an age range, a paid flag, a rating, per-language names and descriptions,
 * its languages and its category ids.
 */
public class Scenario {
	private String id;
	private int maxAge;
	private int minAge;
	private boolean paid;
	private int rating;
	
	HashMap names;			// language -> name
	HashMap descriptions;	// language -> description
	ArrayList languages;
	ArrayList categoryIds;
	
	public Scenario(String id, int minage, int maxage, boolean paid, int rating) {
		this.setId(id);
		this.setMaxAge(maxage);
		this.setMinAge(minage);
		this.setPaid(paid);
		this.rating = rating;
	}
	
	/**
	 * Falls back in a fixed order. An empty map gives "", then comes the exact language, then
	 * "en", then whichever entry the HashMap iterates first. Example: with only "es" and "ca"
	 * present and a request for "fr", the result is one of those two values, and which one is not
	 * defined.
	 */
	private String localize(String language, HashMap translations) {
		String trans = null;
		if (translations.size() == 0) {
			trans = "";
		} else if (translations.containsKey(language)) {
			trans = (String) translations.get(language);
		} else if (translations.containsKey("en")) {
			trans = (String) translations.get("en");
		} else {
			Set set = translations.entrySet();
            for (Iterator i = set.iterator(); i.hasNext();) {
               Map.Entry me = (Map.Entry)i.next();
               return (String) me.getValue();
            }
		}
		return trans;
	}
	
	public String getName(String language) {
		return localize(language, names);
	}
	
	public ArrayList getLanguages() {
		return languages;
	}

	public void setMaxAge(int maxage) {
		this.maxAge = maxage;
	}

	public void setLanguages(ArrayList languages) {
		this.languages = languages;
	}

	public void setNames(HashMap names) {
		this.names = names;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getDescription(String language) {
		return localize(language, descriptions);
	}

	public void setCategoryIds(ArrayList categoryIds) {
		this.categoryIds = categoryIds;
	}

	public void setDescriptions(HashMap descriptions) {
		this.descriptions = descriptions;
	}

	public void setMinAge(int minage) {
		this.minAge = minage;
	}

	public HashMap getNames() {
		return names;
	}

	public HashMap getDescriptions() {
		return descriptions;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList getCategoryIds() {
		return categoryIds;
	}

	public String getId() {
		return id;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public int getMinAge() {
		return minAge;
	}

	public boolean isPaid() {
		return paid;
	}

	public int getRating() {
		return rating;
	}
}
