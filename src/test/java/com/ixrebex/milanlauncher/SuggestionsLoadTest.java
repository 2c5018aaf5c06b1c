/*
 * Checks that RecommendationsLoadTask fills the suggestions database from the bundled catalogue.
 * AsyncTask background work is held in a PausedExecutorService so each test decides when it runs.
 * finishLoad runs the held work and then the main looper, where the result is applied and the
 * dialog is closed. dropBirds deletes one known app so a later count shows whether a load rewrote
 * the table.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ixrebex.milanlauncher.database.SuggestionsDatabase;
import com.ixrebex.milanlauncher.license.AppPreferences;
import com.ixrebex.milanlauncher.tasks.RecommendationsLoadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsLoadTest {

    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void holdBackgroundWork() {
        // Runs before every test, so any task started in a test queues here instead of running at
        // once.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Test
    public void firstStartLoadsTheCatalogueBehindALoadingDialog() {
        // With startupDone false, building the start screen starts the load itself.
        MainActivity.startupDone = false;
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The load is still queued, so the dialog stays up until finishLoad runs.
        assertEquals("Loading Suggestions ...", shadowOf(dialog).getMessage().toString());

        finishLoad();
        assertFalse(dialog.isShowing());
        // The bundled file's version, 1.0, is stored once the load has finished.
        assertEquals(1.0f, new AppPreferences(start).getSuggestionsVersion(), 0f);
        assertEquals(7, new SuggestionsDatabase(start).getSuggestions().size());
    }

    @Test
    public void reloadsOnlyWhenTheFileVersionRisesAboveTheStoredOne() {
        // Set to true so the screen is not in the first-start state of the test above; the loads
        // checked here are started by hand.
        MainActivity.startupDone = true;
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        AppPreferences preferences = new AppPreferences(start);

        // An older catalogue (0.5) without one app is stored: the 1.0 file replaces it.
        preferences.setSuggestionsVersion(0.5f);
        dropBirds(start);
        new RecommendationsLoadTask(start).execute();
        finishLoad();
        // The load restores the deleted app, giving all seven.
        assertEquals(7, new SuggestionsDatabase(start).getSuggestions().size());
        assertEquals(1.0f, preferences.getSuggestionsVersion(), 0f);

        // The same version stored: the tables are left as they are.
        dropBirds(start);
        new RecommendationsLoadTask(start).execute();
        finishLoad();
        // Six is seven minus the deleted app: no reload happened.
        assertEquals(6, new SuggestionsDatabase(start).getSuggestions().size());
    }

    private void finishLoad() {
        // The background work runs first; only then can its result reach the main looper.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dropBirds(StartScreenActivity context) {
        SQLiteDatabase db = new SuggestionsDatabase(context).getWritableDatabase();
        db.delete("suggestions", "suggestion_packageName = ?", new String[] {"org.example.birds"});
        // The test closes its own connection once the row is gone.
        db.close();
    }
}
