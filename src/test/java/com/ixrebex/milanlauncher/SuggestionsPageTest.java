/*
 * Drives the Suggestions page that EditUserActivity opens from option 1 of its options list. The
 * tests check the titles listed in order, the age, price, language and category filter dialogs,
 * the detail dialog and its install button, the German resources, and the warning for a future
 * birthday. openSuggestions saves child 1 with a birthday the given years and ten days back, then
 * opens the page. The helpers read rows through the list adapter, click fields to open dialogs and
 * pick items. Each of them drains the main looper after acting, because dialogs and list refreshes
 * are posted there.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Suggestions page of a child's profile, its filters and a suggestion's detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsPageTest {

    @Test
    public void listsTheChildsSuggestionsByScoreNarrowedByEachFilter() {
        Activity page = openSuggestions(5);
        assertEquals(Arrays.asList("Letter Garden", "Count the Ducks", "Finger Paint", "Shape Puzzles",
                "Bedtime Stories", "Sing Along"), titles(page));
        // The first row, the top-scoring suggestion, shows a rating of 5.
        assertEquals(5f, ((RatingBar) row(page, 0).findViewById(R.id.suggestionAppRatingBar)).getRating(), 0f);

        AlertDialog age = open(page, R.id.ageSuggestionEditText);
        NumberPicker wheel = (NumberPicker) age.findViewById(R.id.myNumber);
        // The age wheel starts at the child's age.
        assertEquals(5, wheel.getValue());
        wheel.setValue(9);
        age.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The list is scored again for age 9: the order changes and Bird Watch joins.
        assertEquals(Arrays.asList("Shape Puzzles", "Bedtime Stories", "Letter Garden", "Count the Ducks",
                "Finger Paint", "Bird Watch", "Sing Along"), titles(page));

        // Each filter narrows the list left by the earlier ones and keeps its order.
        choose(open(page, R.id.priceSuggestionEditText), 0);
        assertEquals(Arrays.asList("Bedtime Stories", "Letter Garden", "Count the Ducks", "Bird Watch"),
                titles(page));

        choose(open(page, R.id.languageSuggestionEditText), 1);
        // The field shows the text of the item picked in the dialog.
        assertEquals("German", text(page.getWindow().getDecorView(), R.id.languageSuggestionEditText));
        assertEquals(Arrays.asList("Bedtime Stories", "Letter Garden"), titles(page));

        choose(open(page, R.id.categorySuggestionEditText), 5);
        assertEquals("Stories", text(page.getWindow().getDecorView(), R.id.categorySuggestionEditText));
        // Only one suggestion passes the age, price, language and category filters together.
        assertEquals(Arrays.asList("Bedtime Stories"), titles(page));
    }

    @Test
    public void detailShowsTheSuggestionAndInstallOpensTheStoreAndRecordsItForTheChild() {
        Activity page = openSuggestions(5);
        AlertDialog detail = openDetail(page, 0);
        View content = detail.getWindow().getDecorView();
        assertEquals("Letter Garden", text(content, R.id.suggestionDetailTitleTextView));
        assertEquals("Trace and hear the letters.", text(content, R.id.suggestionDetailDescriptionTextView));
        assertEquals("Learning, Words", text(content, R.id.suggestionDetailCatsTextView));
        assertEquals("Price: Free", text(content, R.id.suggestionPriceTextView));
        ImageView picture = (ImageView) content.findViewById(R.id.suggestionDetailImageView);
        // The picture must be built from the cat_0 resource.
        assertEquals(R.drawable.cat_0, shadowOf(picture.getDrawable()).getCreatedFromResId());

        detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Install starts an ACTION_VIEW intent whose market URI names the suggestion's package.
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example.letters", store.getDataString());
        Cursor pending = new LauncherDatabase(page).getReadableDatabase().query("pending_installations",
                new String[] {"pendinginstallation_packageName", "pendinginstallation_userid"},
                null, null, null, null, null);
        assertTrue(pending.moveToFirst());
        // Exactly one pending-installation row is written, linking the package to child 1.
        assertEquals("org.example.letters 1", pending.getString(0) + " " + pending.getString(1));
        assertEquals(1, pending.getCount());
        pending.close();
    }

    @Test
    @Config(qualifiers = "de")
    public void aDeviceInGermanShowsTheGermanNames() {
        Activity page = openSuggestions(5);
        assertEquals("Buchstabengarten", titles(page).get(0));
        assertEquals("Lernen, Wörter", text(row(page, 0), R.id.suggestionRowCatsTextView));

        AlertDialog categories = open(page, R.id.categorySuggestionEditText);
        // Item 1 of the category dialog is the German name of a category.
        assertEquals("Lernen", shadowOf(categories).getItems()[1].toString());
        choose(categories, 0);

        // Item 0 was chosen above; the first row is still the same app.
        View detail = openDetail(page, 0).getWindow().getDecorView();
        assertEquals("Buchstabengarten", text(detail, R.id.suggestionDetailTitleTextView));
        assertEquals("Buchstaben nachspuren und hören.", text(detail, R.id.suggestionDetailDescriptionTextView));
        assertEquals("Lernen, Wörter", text(detail, R.id.suggestionDetailCatsTextView));
    }

    @Test
    public void aBirthdayLaterThanTodayAsksToCheckTheDevicesDate() {
        // A negative age puts the birthday one year and ten days ahead of today.
        Activity page = openSuggestions(-1);
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(check.isShowing());
        assertEquals(page.getString(R.string.confirm_date), shadowOf(check).getMessage().toString());
        // The negative age is shown as it is, next to the dialog.
        assertEquals("-1", text(page.getWindow().getDecorView(), R.id.ageSuggestionEditText));
    }

    /** Saves a child of the given age and opens the Suggestions page of its profile. */
    private static Activity openSuggestions(int years) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -years);
        // The extra ten days keep the birthday clear of today, so the age is exactly the years
        // given.
        birthday.add(Calendar.DATE, -10);
        UserProfile child = new UserProfile();
        child.setUserId(1);
        child.setName("Ana");
        child.setGender(1);
        child.setBirthday(birthday.getTime());
        new LauncherDatabase(RuntimeEnvironment.getApplication()).saveUser(child);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserActivity.class)
                .putExtra("userID", 1);
        Activity activity = Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
        ListView options = (ListView) activity.findViewById(R.id.optionsListView);
        // Position 1 of the options list opens the Suggestions page.
        options.performItemClick(null, 1, 1);
        idle();
        return activity;
    }

    private static AlertDialog open(Activity page, int field) {
        page.findViewById(field).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog openDetail(Activity page, int position) {
        ((ListView) page.findViewById(R.id.listViewSuggestions)).performItemClick(null, position, position);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        idle();
    }

    private static View row(Activity page, int position) {
        ListView list = (ListView) page.findViewById(R.id.listViewSuggestions);
        // Passing no convertView builds a fresh row, which works for rows not laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> titles(Activity page) {
        List<String> titles = new ArrayList<String>();
        int count = ((ListView) page.findViewById(R.id.listViewSuggestions)).getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            titles.add(text(row(page, i), R.id.suggestionRowTitleTextView));
        }
        return titles;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
