/*
 * Reads a suggestions XML document with a <suggestions> root in three separate passes: its version
 * attribute, its category name translations keyed by id, and its suggested apps as Scenario
 * objects. Each public reader builds a pull parser, moves it to the root and hands it to one parse
 * method, which walks children in nested loops. Every handler must leave the parser on its
 * element's end tag so that each enclosing loop stops on its own end tag. Incomplete apps are
 * dropped, while a non-numeric id, age or rating throws NumberFormatException.
 */
package com.ixrebex.milanlauncher.license;

import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import com.ixrebex.milanlauncher.data.Scenario;
import com.ixrebex.milanlauncher.data.Translations;
import com.ixrebex.milanlauncher.templates.XmlAttributes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SuggestionsParser {

	// We don't use namespaces
	private static final String namespace = null;

	// Parse the version attribute from suggestions xml
	private float parseVersion(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, namespace, "suggestions");

		int numAttr = parser.getAttributeCount();

		// 0.5 is returned when there is no version attribute or its value fails the numeric
		// pattern: "1.2" gives 1.2f, while "v2" or "1." leave 0.5.
		float version = 0.5f;

		String attrName, attrValue;

		for (int i = 0; i < numAttr; i++) {

			attrName = parser.getAttributeName(i);
			attrValue = parser.getAttributeValue(i);

			if (attrName.equals("version") && attrValue.matches("[-+]?\\d+(\\.\\d+)?"))
				version = Float.parseFloat(attrValue);

		}

		return version;

	}

	// Parse the category names from suggestions xml file
	private SparseArray parseCategoryNames(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		SparseArray categoriesArray = new SparseArray();

		parser.require(XmlPullParser.START_TAG, namespace, "suggestions");

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			if (parser.getName().equals("categoriesnames")) {

				while (parser.next() != XmlPullParser.END_TAG) {

					if (parser.getEventType() == XmlPullParser.START_TAG) {

						if (parser.getName().equals("cat")) {

							Translations current = parseCategory(parser);
							// SparseArray.put replaces an existing entry, so a later <cat> with
							// the same id wins.
							categoriesArray.put(current.getId(), current);

						}

					}

				}

			} else {
				// Every other element is skipped whole, including the <app> entries that parseApps
				// reads in its own pass.
				skipElement(parser);
			}

		}

		return categoriesArray;

	}

	private Translations parseCategory(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, namespace, "cat");

		// A <cat> without an id attribute gets id 0.
		int catId = 0;

		int numAttr = parser.getAttributeCount();

		for (int i = 0; i < numAttr; i++) {

			if (parser.getAttributeName(i).equals("id")) {
				catId = Integer.valueOf(parser.getAttributeValue(i));
				break;
			}

		}

		Translations category = new Translations(catId);

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {

				// Each child's tag name is the language code and its text the translation, so
				// <en>Games</en> adds "en" with "Games".
				category.addTranslation(parser.getName(),
						readText(parser));
			}

		}

		return category;

	}

	// Parse suggested apps from suggestions.xml
	private List parseApps(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		List apps = new ArrayList();

		parser.require(XmlPullParser.START_TAG, namespace, "suggestions");

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			if (parser.getName().equals("app")) {
				Scenario app = parseApp(parser);
				// parseApp returns null for an incomplete entry, which is left out; the parser has
				// still moved past that element, so the remaining apps are read.
				if (app != null)
					apps.add(app);

			} else {
				skipElement(parser);
			}

		}
		return apps;
	}

	// Parse the attributes of the <app> tag
	private Scenario parseApp(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, namespace, "app");
		// parse package name
		String package_name = null;
		boolean isOk = true;

		// set default if nothing is specified
		int minAge = 0;
		// Defaults apply when an attribute is absent, but a present empty minage, maxage or ispaid
		// marks the app as incomplete.
		int maxAge = 99;
		boolean isPaid = true;
		int rating = 0;

		int numAttr = parser.getAttributeCount();
		String attrName, attrValue;

		// Read the package, age, price and rating attributes of the current <app> tag
		for (int i = 0; i < numAttr; i++) {

			attrName = parser.getAttributeName(i);

			if (attrName.equals("package")) {

				package_name = parser.getAttributeValue(i);

			} else if (attrName.equals("minage")) {

				attrValue = parser.getAttributeValue(i);

				if (attrValue.equals("")) {

					isOk = false;
					Log.w("Suggestions Parser", "No min age");

				} else
					minAge = Integer.valueOf(attrValue);

			} else if (attrName.equals("maxage")) {

				attrValue = parser.getAttributeValue(i);

				if (attrValue.equals("")) {

					isOk = false;
					Log.w("Suggestions Parser", "No max age");
				} else
					maxAge = Integer.valueOf(attrValue);

			} else if (attrName.equals("ispaid")) {

				// "0" means free and any other non-empty value means paid, so "1" and "no" both
				// give true.
				attrValue = parser.getAttributeValue(i);

				if (attrValue.equals("")) {

					isOk = false;
					Log.w("Suggestions Parser", "No info on price");
				} else
					isPaid = !attrValue.equals("0");

			} else if (attrName.equals("rating")) {

				attrValue = parser.getAttributeValue(i);

				if (attrValue.equals("")) {

					// An empty rating is only logged and keeps 0; it does not reject the app.
					Log.w("Suggestions Parser", "No rating");
				} else
					rating = Integer.valueOf(attrValue);

			}

		}

		if (package_name == null || package_name.equalsIgnoreCase("")) {
			isOk = false;
			Log.w("Suggestions Parser", "No package name");

		}

		// The Scenario is built before its child elements are read, so the setters below fill in
		// languages, names, descriptions and categories.
		Scenario app = new Scenario(package_name, minAge, maxAge, isPaid,
				rating);

		// Parse sub-elements of <app> tag
		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();

				// An empty <languages> list is accepted, unlike empty names, descriptions or
				// categories, which reject the app.
				if (name.equals("languages")) {

					ArrayList tempLanguages = parseLanguages(parser);
					app.setLanguages(tempLanguages);

				} else if (name.equals("names")) {

					HashMap translated_names = parseNames(parser);

					if (translated_names.size() == 0) {

						isOk = false;
						Log.w("Suggestions Parser", "No app name");
					}
					app.setNames(translated_names);

				} else if (name.equals("descriptions")) {

					HashMap translated_descr = parseDescriptions(parser);

					if (translated_descr.size() == 0) {

						isOk = false;
						Log.w("Suggestions Parser", "No app description");

					}

					app.setDescriptions(translated_descr);

				} else if (name.equals("categories")) {

					ArrayList categoryIds = parseCategoryIds(parser);

					if (categoryIds.size() == 0) {

						isOk = false;
						Log.w("Suggestions Parser", "No app categories");

					}

					app.setCategoryIds(categoryIds);

				} else {
					skipElement(parser);
				}
			}

		}

		// The whole element has been consumed before null is returned, which keeps the parser in
		// step for parseApps.
		if (!isOk)
			app = null;

		return app;
	}

	// Parse languages from suggestions.xml
	private ArrayList parseLanguages(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, namespace, "languages");

		ArrayList languages = new ArrayList();

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			if (parser.getName().equals("lang")) {

				languages.add(readText(parser));

			}

		}

		return languages;

	}

	// Parse suggested names from suggestions.xml
	private HashMap parseNames(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, namespace, "names");

		HashMap names = new HashMap();

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			// The child's tag name serves as the language code, so <de>Rechner</de> maps "de" to
			// "Rechner"; entries with empty text are left out and a repeated code keeps the last
			// text.
			String langCode = parser.getName();

			if (!langCode.equals("")) {

				String appName = readText(parser);

				if (!appName.equals(""))
					names.put(langCode, appName);

			}

		}

		return names;

	}

	// Parse suggested descriptions from suggestions.xml
	private HashMap parseDescriptions(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, namespace, "descriptions");

		HashMap descriptions = new HashMap();

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			String langCode = parser.getName();

			if (!langCode.equals("")) {

				// Same rule as names: the tag is the language code, empty descriptions are
				// dropped, and the last duplicate wins.
				String appDesc = readText(parser);

				if (!appDesc.equals(""))
					descriptions.put(langCode, appDesc);

			}

		}

		return descriptions;

	}

	// Parse category ids from suggestions.xml
	private ArrayList parseCategoryIds(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, namespace, "categories");

		ArrayList categories = new ArrayList();

		while (parser.next() != XmlPullParser.END_TAG) {

			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			if (parser.getName().equals("cat")) {

				// <cat>3</cat> gives 3; empty or non-numeric text throws NumberFormatException,
				// which ends the whole readApps call.
				int id = Integer.valueOf(readText(parser));

				categories.add(id);

			}

		}

		return categories;

	}

	// Get the text between tags
	private String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		// For an element with no text, next() already lands on its END_TAG and "" is returned,
		// leaving the parser where callers expect it.
		if (parser.next() == XmlPullParser.TEXT) {

			// Trims the text and collapses whitespace runs to one space: "  Top\n   game " becomes
			// "Top game".
			result = parser.getText().trim().replaceAll("\\s+", " ");
			// nextTag moves from the text to the element's end tag, so the caller's next()
			// continues with the following sibling.
			parser.nextTag(); // Skip the inner end tag
		}

		return result;
	}

	// Skip the tag
	private void skipElement(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		// The calling loops rely on this leaving the parser on the skipped element's end tag.
		XmlAttributes.skipElement(parser);
	}

	public List readApps(InputStream stream) throws IOException,
			XmlPullParserException {

		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the parser detect it from the document.
			parser.setInput(stream, null);
			// nextTag moves past the prolog to the root start tag, which every parse method
			// requires to be <suggestions>.
			parser.nextTag();
			return parseApps(parser);

		} finally {
			// The stream is closed even when parsing throws, so each read call needs its own
			// freshly opened stream.
			stream.close();
		}

	}

	public SparseArray readCategories(InputStream stream) throws IOException,
			XmlPullParserException {

		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(stream, null);
			parser.nextTag();
			return parseCategoryNames(parser);
		} finally {
			stream.close();
		}
	}

	public float readVersion(InputStream stream) throws IOException,
			XmlPullParserException {

		try {

			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(stream, null);
			parser.nextTag();
			return parseVersion(parser);
		} finally {
			stream.close();
		}
	}

}
