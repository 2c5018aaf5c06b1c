/*
 * Checks the Android template scene. saveChild and open go through the real database and the
 * intent ScenarioLauncher builds, then the main looper is idled so layout and posted work run. The
 * scene comes from a template read by TemplateBuilder: a background, images added to a
 * RelativeLayout with chained animations, and a GridView of the child's apps over it that starts
 * the tapped one. Drawables are identified by the resource id Robolectric records when it creates
 * them.
 */
package com.ixrebex.milanlauncher.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrebex.milanlauncher.HostApps;
import com.ixrebex.milanlauncher.R;
import com.ixrebex.milanlauncher.data.AppEntry;
import com.ixrebex.milanlauncher.data.AppLister;
import com.ixrebex.milanlauncher.data.ScenarioLauncher;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A child's template scene (polygon, eyes) with the child's apps over it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    /** Saves a child with the scenario and gives it the two installed apps, as the parent zone does. */
    static UserProfile saveChild(String scenario) {
        Context context = RuntimeEnvironment.getApplication();
        // Both packages start with "org.example", the prefix the loop below keeps, so only these
        // two apps are linked even when the package manager lists others.
        HostApps.install("org.example.paint", "org.example.paint.Paint", "Paint");
        HostApps.install("org.example.zoo", "org.example.zoo.Zoo", "Zoo");
        LauncherDatabase database = new LauncherDatabase(context);
        UserProfile child = new UserProfile(context);
        child.setName("Ana");
        child.setBirthday(new Date());
        child.setScenarioName(scenario);
        database.saveUser(child);
        for (Object app : new AppLister(context.getPackageManager()).loadApps(false)) {
            if (((AppEntry) app).getPackageName().startsWith("org.example")) {
                database.addAppToUser(child.getUserId(), (AppEntry) app);
            }
        }
        return child;
    }

    /** Starts the child's scene the way ScenarioLauncher does and lets it lay out. */
    static TemplateActivity open(UserProfile child) {
        // A plain Activity only sends the intent; the intent is caught from its started activities
        // and used to build TemplateActivity, which so gets the same extras.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new ScenarioLauncher(from).startUserActivity(child);
        Intent intent = shadowOf(from).getNextStartedActivity();
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        // Idling runs the pending layout and posted work, so views have sizes and posted animation
        // steps have run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int createdFrom(Drawable drawable) {
        // Gives the resource id Robolectric recorded when it made this drawable from a resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void eyesSceneShowsItsImagesAndChainsItsAnimations() {
        TemplateActivity activity = open(saveChild("eyes"));
        ImageView background = activity.findViewById(R.id.templateBackground);
        assertEquals(R.drawable.template_eyes, createdFrom(background.getDrawable()));

        // Images go in at the bottom, so the last one read is the first child.
        RelativeLayout scene = activity.findViewById(R.id.templateAnimationView);
        assertEquals(3, scene.getChildCount());
        ImageView owlFlyBack = (ImageView) scene.getChildAt(0);
        ImageView owlFly = (ImageView) scene.getChildAt(1);
        ImageView owl = (ImageView) scene.getChildAt(2);
        AnimationDrawable standing = (AnimationDrawable) owl.getDrawable();
        // The standing owl animates two frames, the second made from template_eyes_owl_stand2.
        assertEquals(2, standing.getNumberOfFrames());
        assertEquals(R.drawable.template_eyes_owl_stand2, createdFrom(standing.getFrame(1)));
        assertEquals(View.VISIBLE, owl.getVisibility());
        // Margins put the centre on x, y: half of one frame, however many frames there are.
        assertEquals(-standing.getFrame(0).getIntrinsicWidth() / 2, ((RelativeLayout.LayoutParams) owl.getLayoutParams()).leftMargin);

        // The primary set has flown its owl out to the right (Robolectric runs a started
        // animation through at once) and hidden it; its on_complete set is now on the other owl.
        assertEquals(View.INVISIBLE, owlFly.getVisibility());
        // The flying owl ends at or past the scene's width, so it has left by the right edge.
        assertTrue(owlFly.getX() >= scene.getWidth());
        assertNotNull(owlFlyBack.getAnimation());
        // The animation is set on the other owl but waits for its start offset.
        assertFalse(owlFlyBack.getAnimation().hasStarted());

        // After its 3 s start offset, the other owl flies and is left at its end point, x -0.3 and y 0.1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // x and y are derived by two helpers, offsetForScale for x and scaleOffset for y, each
        // with the scale the background used, times the scene's size, within one pixel.
        assertEquals(AnimationFactory.offsetForScale(-0.3f, activity.backgroundView.getUsedScaleFactorX()) * scene.getWidth(), owlFlyBack.getX(), 1);
        assertEquals(AnimationFactory.scaleOffset(0.1f, activity.backgroundView.getUsedScaleFactorY()) * scene.getHeight(), owlFlyBack.getY(), 1);
    }

    @Test
    public void gridShowsTheChildsAppsOnTheTemplateTileAndStartsTheTappedOne() {
        TemplateActivity activity = open(saveChild("polygon"));
        assertEquals(R.drawable.template_polygon,
                createdFrom(((ImageView) activity.findViewById(R.id.templateBackground)).getDrawable()));
        GridView grid = activity.findViewById(R.id.grdViewIcons);
        assertEquals(2, grid.getCount());
        View row = grid.getChildAt(1);
        TextView label = row.findViewById(R.id.applauncherrow_appname);
        // Row 1 is Zoo; row 0 is Paint, the order the brokenTemplates test also reads.
        assertEquals("Zoo", label.getText().toString());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        // White labels and this tile drawable come from the polygon template.
        assertEquals(R.drawable.app_bg_template_poly,
                createdFrom(row.findViewById(R.id.applauncherrow_imagelinearlayout).getBackground()));

        // Clicking position 1 starts Zoo with an ACTION_MAIN intent for its package and class.
        grid.performItemClick(row, 1, grid.getItemIdAtPosition(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals("org.example.zoo", started.getComponent().getPackageName());
        assertEquals("org.example.zoo.Zoo", started.getComponent().getClassName());
    }

    @Test
    public void brokenTemplatesKeepTheSceneSoFarAndTheApps() throws Exception {
        // No template file for the scenario: an empty scene, and the apps still show.
        TemplateActivity activity = open(saveChild("nosuch"));
        RelativeLayout scene = activity.findViewById(R.id.templateAnimationView);
        // With no template file nothing is added to the scene, and the grid still lays out both
        // apps.
        assertEquals(0, scene.getChildCount());
        GridView grid = activity.findViewById(R.id.grdViewIcons);
        assertEquals(2, grid.getChildCount());
        assertEquals("Paint", ((TextView) grid.getChildAt(0).findViewById(R.id.applauncherrow_appname)).getText().toString());

        // An unknown drawable stops reading there: what came before stays. Without appBackground,
        // the app tile is the drawable named button.
        FrameLayout root = activity.findViewById(R.id.templateRoot);
        // The builder is made directly over the activity's root and reads an in-memory UTF-8
        // template.
        TemplateBuilder builder = new TemplateBuilder("nosuch", activity, root);
        builder.load(new ByteArrayInputStream(("<scenario>"
                + "<background resourceName=\"template_eyes\"/>"
                + "<image id=\"a\"><resource resourceName=\"template_eyes_owl_stand1\"/></image>"
                + "<image id=\"b\"><resource resourceName=\"no_such_drawable\"/></image>"
                + "<image id=\"c\"><resource resourceName=\"template_eyes_owl_stand2\"/></image>"
                + "</scenario>").getBytes("UTF-8")));
        // Only image a was added: reading stopped at b, so c was never read, while the background
        // set before b stays.
        assertEquals(1, scene.getChildCount());
        assertEquals(R.drawable.template_eyes,
                createdFrom(((ImageView) activity.findViewById(R.id.templateBackground)).getDrawable()));
        // The template names no appBackground, so the tile falls back to R.drawable.button.
        assertEquals(R.drawable.button, builder.getBackgroundResId());
    }
}
