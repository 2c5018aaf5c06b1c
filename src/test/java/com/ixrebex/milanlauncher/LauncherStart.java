/*
 * Runs the launcher from the HOME intent through every activity it starts, then prints the texts
 * of the start screen and draws it to a PNG. The drawing includes any dialog still showing.
 * HostApps first supplies launchable apps. Each started activity is taken from the application's
 * queue of started intents and built in turn, until the queue is empty.
 */
package com.ixrebex.milanlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the launcher under Robolectric as a device does when the HOME key is pressed,
 * prints the texts of the screen it lands on and saves a PNG of it as target/start-screen.png.
 * Run with: mvn -B -q test -Dtest=LauncherStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        // The host's part: a few launchable apps are installed.
        HostApps.install("org.example.paint", "org.example.paint.PaintActivity", "Paint");
        HostApps.install("org.example.puzzle", "org.example.puzzle.PuzzleActivity", "Puzzle");
        HostApps.install("org.example.stories", "org.example.stories.StoriesActivity", "Stories");

        // The HOME intent resolves through the package manager to the manifest's home activity.
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Returns null if no activity in the package manager takes HOME, and the next line would
        // then throw.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        home.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        System.out.println("HOME resolves to " + resolved.activityInfo.name);
        // The resolved class is loaded by name; asSubclass throws if it is not an Activity.
        Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), home).setup();

        // It forwards to the start screen.
        Intent forward = shadowOf(app).getNextStartedActivity();
        System.out.println("MainActivity forwards to " + forward.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StartScreenActivity.class, forward).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        // Whatever the start screen opens next: the licence check's dialog activity.
        Intent next;
        // Draining the queue also builds any activity started by the ones built here.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("It opens " + next.getComponent().getClassName());
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = screen.getWindow().getDecorView();
        // Width and height come from the layout done by setup(); createBitmap throws if either is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // A dialog shows dimmed over the screen, in the middle.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("Dialog:");
                printTexts(window);
                // Black with alpha 0x99 (153 of 255, about 60%) dims the screen under each dialog.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog: a 1080-wide screen and an 800-wide dialog give an x shift of
                // (1080 - 800) / 2 = 140.
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                // Restoring undoes the shift, so each dialog is placed from the screen's origin.
                canvas.restore();
            }
        }
        // The path is relative to the working directory; mkdirs creates target if it is missing.
        File png = new File("target", "start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first and prints non-empty texts, or the content description of
     * views without text. A view that is not VISIBLE is skipped together with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + " (icon): " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
