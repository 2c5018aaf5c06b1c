/*
 * A callback between the suggestion filter dialogs and their host. The dialogs read the category
 * names from it and write each chosen filter back through its own setter.
 */
package com.ixrebex.milanlauncher.listeners;

import android.util.SparseArray;

/**
 * The suggestion filters: the category names to pick from, and the age, price, category and
 * language chosen in the filter dialogs.
 */
public interface SuggestionFilterListener {
    SparseArray getCategoryNames();
    void setCategory(int categoryId, String categoryName);
    void setLanguage(String languageCode, String languageName);
    void setAge(int age);
    void setPrice(int price);
}
