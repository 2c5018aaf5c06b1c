/*
 * Builds a running game for one saved child and gives tests the means to drive it. start first
 * sets up the Android side under Robolectric: the launcher activity, two host apps, a UserProfile
 * saved with its apps, and the user key read from the intent ScenarioLauncher starts. It then
 * replaces libgdx's static Gdx globals with a headless application, fixed-size graphics, GameFiles
 * and a GL from GpuStandIn, and only then creates GameApp, so the game loads over them. Tests
 * alternate input helpers (tap, tapAt, drag), which send screen coordinates to the scene, with
 * render and play, which call game.render once per 1/30 s frame.
 */
package com.ixrebex.milanlauncher.libgdx;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import android.app.Application;
import android.content.Intent;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixrebex.milanlauncher.HostApps;
import com.ixrebex.milanlauncher.MainActivity;
import com.ixrebex.milanlauncher.data.AppEntry;
import com.ixrebex.milanlauncher.data.AppLister;
import com.ixrebex.milanlauncher.data.ScenarioLauncher;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.database.LauncherDatabase;
import com.ixrebex.milanlauncher.gpu.GpuStandIn;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;
import com.ixrebex.milanlauncher.libgdx.scenery.BluePlanet;
import com.ixrebex.milanlauncher.libgdx.scenery.Cloud;
import com.ixrebex.milanlauncher.libgdx.screens.BackgroundScreen;
import com.ixrebex.milanlauncher.libgdx.screens.BaseScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * One child's game, run here as GUIDE.md says. The child is saved in the real LauncherDatabase with
 * two apps; the real GameApp and AndroidGameBridge run over Robolectric's application on libgdx's
 * headless backend (desktop natives) with the GPU stand-in, driven on the test thread: a 1280x800
 * screen, 1/30 s a frame and a fixed random seed keep runs alike.
 */
public final class GameFixture {

    public final GameApp game;
    public final UserProfile child;

    private GameFixture(GameApp game, UserProfile child) {
        this.game = game;
        this.child = child;
    }

    /** Saves a child with this scenario and two apps, and starts its game as UserStartActivity does. */
    public static GameFixture start(String scenario) {
        Application context = RuntimeEnvironment.getApplication();
        // MainActivity sets the icons folder, as on every start of the launcher.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).create().get();
        // Every app AppLister lists is linked to the child below, so installing more here would
        // give the child more than the two apps GameAppTest expects.
        HostApps.install("org.paint", "org.paint.Easel", "Paint");
        HostApps.install("org.drums", "org.drums.Kit", "Drums");

        UserProfile child = new UserProfile(context);
        child.setName("Ana");
        child.setGender(1);
        // A fixed birthday keeps any age taken from it the same on every run.
        child.setBirthday(new Date(0));
        child.setScenarioName(scenario);
        LauncherDatabase database = new LauncherDatabase(context);
        // The child is saved before its apps are linked, as the links are made by its user id.
        database.saveUser(child);
        for (Object app : new AppLister(context.getPackageManager()).loadApps(false)) {
            database.addAppToUser(child.getUserId(), (AppEntry) app);
        }

        // The user key reaches UserStartActivity as its intent's extra.
        new ScenarioLauncher(launcher).startUserActivity(child);
        // UserStartActivity itself is never launched: only the user-id extra of the intent it
        // would get is read and handed to GameApp.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        String userKey = intent.getExtras().getString(ScenarioLauncher.EXTRA_USER_ID);

        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // its own thread renders nothing: frames are driven here
        // The headless application with an empty listener sets libgdx's globals; graphics, files
        // and GL are then replaced with the ones below.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // Fixed size and frame time: every render advances the game by 1/30 s, the same rate play
        // uses to turn seconds into frames.
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 1280; }
            @Override public int getHeight() { return 800; }
            @Override public float getDeltaTime() { return 1 / 30f; }
        };
        Gdx.files = new GameFiles(context.getFilesDir());
        Gdx.gl = Gdx.gl20 = GpuStandIn.create();
        // A fixed seed makes MathUtils.random give the same values, so random scenery comes out
        // alike on every run.
        MathUtils.random.setSeed(1);

        GameApp game = new GameApp(new AndroidGameBridge(context), userKey);
        game.create();
        // Resizing before the first frame gives the scene its 1280x800 size; the frame rendered
        // after it runs before any test reads the stage.
        game.resize(1280, 800);
        GameFixture fixture = new GameFixture(game, child);
        fixture.render(1);
        return fixture;
    }

    public BaseScreen scene() {
        return game.scene;
    }

    /** The actor the screen anchors the app grid to: the first purple cloud, or the big blue planet. */
    public Actor gridAnchor() {
        // Picks by scene type; a scene without a Cloud or BluePlanet makes get(0) throw
        // IndexOutOfBoundsException.
        return game.scene instanceof BackgroundScreen ? all(Cloud.class).get(0) : all(BluePlanet.class).get(0);
    }

    public void render(int frames) {
        for (int i = 0; i < frames; i++) game.render();
    }

    /** Renders until the tweens of this many seconds have run. */
    public void play(float seconds) {
        // Seconds become frames at 30 a second, rounded: play(0.4f) renders 12 frames, play(2)
        // renders 60.
        render(Math.round(seconds * 30));
    }

    /** The actors under root of this class, in draw order. */
    public <T extends Actor> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Walks the tree depth first, a group before its children and children in list order,
        // which is the order they are drawn.
        collect(scene().getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
    }

    /** A finger taps the actor where it shows, as the Stage gets it from the screen. */
    public void tap(Actor actor) {
        Vector2 screen = visible(actor);
        // Pointer 0 and button 0, with coordinates cut to whole pixels; down and up at one point
        // make a tap.
        scene().touchDown((int) screen.x, (int) screen.y, 0, 0);
        scene().touchUp((int) screen.x, (int) screen.y, 0, 0);
    }

    /** A finger taps this stage point. */
    public void tapAt(float x, float y) {
        // The stage point is turned into screen coordinates, whose y runs down, before it reaches
        // the stage's input methods.
        Vector2 screen = scene().stageToScreenCoordinates(new Vector2(x, y));
        scene().touchDown((int) screen.x, (int) screen.y, 0, 0);
        scene().touchUp((int) screen.x, (int) screen.y, 0, 0);
    }

    /** A finger drags the actor sideways by dx stage units, in small steps. */
    public void drag(Actor actor, float dx) {
        Vector2 screen = visible(actor);
        scene().touchDown((int) screen.x, (int) screen.y, 0, 0);
        // The drag goes in ten equal steps with a frame after each, so listeners see a gradual
        // move: dx = 200 moves 20 per step.
        for (int step = 1; step <= 10; step++) {
            scene().touchDragged((int) (screen.x + dx * step / 10), (int) screen.y, 0);
            render(1);
        }
        // The finger lifts at the last step's point, screen.x plus the whole dx.
        scene().touchUp((int) (screen.x + dx), (int) screen.y, 0, 0);
    }

    /** Whether the tween manager holds a tween of this type on the actor, or on the OrbitMover moving it. */
    public static boolean animating(Actor actor, int type) {
        // First asks for a tween on the actor itself, then scans every tween for one whose target
        // is an OrbitMover moving this actor with the same type.
        if (GameApp.tweenManager.containsTarget(actor, type)) return true;
        for (BaseTween<?> tween : GameApp.tweenManager.getObjects()) {
            // Timelines are BaseTweens but not Tweens; they give a null target and never match.
            Object target = tween instanceof Tween ? ((Tween) tween).getTarget() : null;
            if (target instanceof OrbitMover && ((OrbitMover) target).getActor() == actor
                    && ((Tween) tween).getType() == type) return true;
        }
        return false;
    }

    /** A tap on one actor starts a tween of this type on another (or the same) that had none. */
    public void tapStarts(Actor tapped, Actor moved, int type) {
        // The tween must be absent before the tap, so one found after it can only have been
        // started by the tap.
        assertFalse(moved + " already moves", animating(moved, type));
        tap(tapped);
        assertTrue(tapped + " starts nothing", animating(moved, type));
    }

    /** A point of the screen where the stage hits this actor (or a child of it) and nothing over it. */
    private Vector2 visible(Actor actor) {
        // Tries a 5x5 grid of fractions of the actor's size, centre first; for a 100x50 actor at
        // the stage origin the first point is (50, 25), then (30, 25).
        float[] parts = {0.5f, 0.3f, 0.7f, 0.15f, 0.85f};
        for (float fy : parts) {
            for (float fx : parts) {
                Vector2 point = actor.localToStageCoordinates(
                        new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
                // touchable true skips actors that take no touches, as a real tap would; the point
                // counts only if it lies on the 1280x800 screen and hits the actor or one of its
                // children.
                Actor hit = scene().hit(point.x, point.y, true);
                boolean onScreen = point.x >= 0 && point.x < 1280 && point.y >= 0 && point.y < 800;
                if (onScreen && hit != null && hit.isDescendantOf(actor)) return scene().stageToScreenCoordinates(point);
            }
        }
        // If none of the 25 points qualifies, the actor is covered, off screen or not touchable,
        // and the test fails.
        throw new AssertionError(actor + " is hidden");
    }

    /**
     * The game's files as on the device: internal ones are the assets (src/main/assets, from the
     * project root), local ones sit in the app's files dir; the rest as the headless backend has them.
     */
    private static final class GameFiles implements Files {
        /**
         * Handles every file type GameFiles does not map itself.
         */
        private final HeadlessFiles headless = new HeadlessFiles();
        private final File filesDir;

        GameFiles(File filesDir) {
            this.filesDir = filesDir;
        }

        @Override public FileHandle internal(String path) {
            // The path is relative to the working directory, so the assets are found only when
            // tests run from the project root.
            return new HeadlessFileHandle(new File("src/main/assets", path), FileType.Internal);
        }
        @Override public FileHandle local(String path) {
            // Local files are built under the files dir but typed Absolute, so the handle's path
            // is used as it stands instead of being resolved again against the headless local
            // root.
            return new HeadlessFileHandle(new File(filesDir, path), FileType.Absolute);
        }
        @Override public String getLocalStoragePath() { return filesDir.getPath(); }
        @Override public FileHandle getFileHandle(String path, FileType type) { return headless.getFileHandle(path, type); }
        @Override public FileHandle classpath(String path) { return headless.classpath(path); }
        @Override public FileHandle external(String path) { return headless.external(path); }
        @Override public FileHandle absolute(String path) { return headless.absolute(path); }
        @Override public String getExternalStoragePath() { return headless.getExternalStoragePath(); }
        @Override public boolean isExternalStorageAvailable() { return headless.isExternalStorageAvailable(); }
        @Override public boolean isLocalStorageAvailable() { return true; }
    }
}
