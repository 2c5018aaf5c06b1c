/*
 * Holds an id and a map from language code to translated text, filled through addTranslation. A
 * later call for the same language replaces the earlier text.
 */
package com.ixrebex.milanlauncher.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Translations {
	private int id;
	private HashMap translations;
	
	public Translations(int id) {
		this.id = id;
		setTranslations(new HashMap());
	}

	public int getId() {
		return id;
	}
	
	/**
	 * Tries the exact language, then "en", then the first entry the HashMap iterates, and which
	 * entry that is is not defined. An empty map gives "". Example: a map with only "ca" returns
	 * the "ca" text when asked for "es".
	 */
	public String translate(String language) {
		String trans = null;
		if (getTranslations().size() == 0) {
			trans = "";
		} else if (getTranslations().containsKey(language)) {
			trans = (String) getTranslations().get(language);
		} else if (getTranslations().containsKey("en")) {
			trans = (String) getTranslations().get("en");
		} else {
			Set set = getTranslations().entrySet();
            for (Iterator i = set.iterator(); i.hasNext();) {
               Map.Entry me = (Map.Entry)i.next();
               return (String) me.getValue();
            }
		}
		return trans;
	}
	
	public void addTranslation(String language, String translated) {
		getTranslations().put(language, translated);
	}


	public void setTranslations(HashMap translations) {
		this.translations = translations;
	}


	public HashMap getTranslations() {
		return translations;
	}

}
