/*
 * Checks, through GameFixture, that a child's scenario picks the scene class, that the scene draws
 * the child's saved app icons and photo, and that the app grid and an app's dialog answer taps.
 * Each test starts a fresh fixture, taps actors at a point where the stage really hits them, then
 * renders fixed 1/30 s frames with play so tweens end before anything is read. An app's start is
 * seen through Robolectric's record of activities started on the application.
 */
package com.ixrebex.milanlauncher.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixrebex.milanlauncher.MainActivity;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.libgdx.scenery.AppGrid;
import com.ixrebex.milanlauncher.libgdx.screens.AnimatedBackgroundScreen;
import com.ixrebex.milanlauncher.libgdx.screens.BackgroundScreen;
import com.ixrebex.milanlauncher.libgdx.sprites.AppDialog;
import com.ixrebex.milanlauncher.libgdx.sprites.AppIconGroup;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A child's game: its scene from its scenario, the app grid and an app's dialog. */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

    /**
     * Reads the file behind a texture; the cast holds only for textures loaded from a file handle,
     * and any other texture fails here with ClassCastException.
     */
    private static File fileOf(Texture texture) {
        return ((FileTextureData) texture.getTextureData()).getFileHandle().file();
    }

    @Test
    public void scenarioPicksTheSceneBuiltFromTheChildsAppsAndPhoto() {
        // The two arrays go in pairs: scenario i must give scene class i, so "flowers" gives
        // BackgroundScreen and "space" gives AnimatedBackgroundScreen.
        Class<?>[] scenes = {BackgroundScreen.class, AnimatedBackgroundScreen.class};
        String[] scenarios = {"flowers", "space"};
        for (int i = 0; i < scenarios.length; i++) {
            GameFixture fixture = GameFixture.start(scenarios[i]);
            assertEquals(scenes[i], fixture.scene().getClass());

            int key = fixture.child.getUserId();
            List<File> expected = new ArrayList<>();
            // The expected icons are rebuilt in database order for this user key: each app's icon
            // is the file "app_" plus its id in MainActivity.iconsPath.
            for (Object app : new LauncherDatabase(RuntimeEnvironment.getApplication()).getAppsForUser(key)) {
                expected.add(new File(MainActivity.iconsPath, "app_" + ((AppInfo) app).getId()));
            }
            List<File> icons = new ArrayList<>();
            for (AppIconGroup icon : fixture.all(AppIconGroup.class)) {
                // Child 1 of an AppIconGroup is taken as the icon's Image, so this depends on the
                // order in which the group adds its children.
                Image image = (Image) icon.getChildren().get(1);
                icons.add(fileOf(((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture()));
            }
            // The fixture links two apps, so this stops two empty lists from passing the next
            // check, which also compares order.
            assertEquals(2, expected.size());
            assertEquals(expected, icons);
            // The child's photo is expected in the app's files dir as "user_" plus the user key.
            assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "user_" + key),
                    fileOf(fixture.game.texture));
        }
    }

    @Test
    public void anchorOpensTheGridAndAnotherTapClosesIt() {
        for (String scenario : new String[] {"flowers", "space"}) {
            GameFixture fixture = GameFixture.start(scenario);
            AppGrid grid = fixture.all(AppGrid.class).get(0);
            fixture.tap(fixture.gridAnchor());
            // Two seconds are 60 frames, enough for the grid's tween to end before isOpen is read.
            fixture.play(2);
            assertTrue(scenario, grid.isOpen());
            fixture.tap(fixture.gridAnchor());
            fixture.play(2);
            assertFalse(scenario, grid.isOpen());

            // Second round: the grid opens again, and this time a tap away from the anchor closes
            // it.
            fixture.tap(fixture.gridAnchor());
            fixture.play(2);
            assertTrue(scenario, grid.isOpen());
            // (1275, 795) is a stage point 5 units inside the corner of the 1280x800 stage.
            fixture.tapAt(1275, 795);
            fixture.play(2);
            assertFalse(scenario, grid.isOpen());
        }
    }

    @Test
    public void iconShowsItsDialogWhosePlayStartsTheApp() {
        GameFixture fixture = GameFixture.start("flowers");
        // The test takes the first item of game.items to belong to the first icon in draw order.
        AppInfo app = (AppInfo) fixture.game.items.get(0);
        fixture.tap(fixture.gridAnchor());
        fixture.play(2);
        fixture.tap(fixture.all(AppIconGroup.class).get(0));
        fixture.play(1);

        AppDialog dialog = fixture.all(AppDialog.class).get(0);
        Label text = (Label) dialog.getContentTable().getChildren().first();
        assertEquals(app.getLabel(), text.getText().toString());
        Group root = fixture.scene().getRoot();
        // The dim layer is the actor drawn just before the dialog; it must be half transparent and
        // as wide as the 1280-unit stage.
        Actor dim = root.getChildren().get(root.getChildren().indexOf(dialog, true) - 1);
        assertEquals(0.5f, dim.getColor().a, 0f);
        assertEquals(1280f, dim.getWidth(), 0f);

        // The first button of the dialog starts the app: an ACTION_MAIN intent for the app's
        // package and class.
        fixture.tap(dialog.getButtonTable().getChildren().first());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(app.getPackageName(), started.getComponent().getPackageName());
        assertEquals(app.getClassName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        // One second of frames lets the dialog's closing run; after it the dialog has left the
        // stage and the dim layer is gone from the root.
        fixture.play(1);
        assertNull(dialog.getStage());
        assertFalse(root.getChildren().contains(dim, true));

        // Opens the dialog again and dismisses it with a tap away from it, which must start
        // nothing.
        fixture.tap(fixture.gridAnchor());
        fixture.play(2);
        fixture.tap(fixture.all(AppIconGroup.class).get(0));
        fixture.play(1);
        fixture.tapAt(1275, 795);
        fixture.play(1);
        assertNull(dialog.getStage());
        // The earlier intent was taken at the first getNextStartedActivity, so null here means the
        // dismissing tap started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
