/*
 * Drives a clickable, cross-fading asteroid sprite along a looping random path and spins it when
 * touched. restart picks start, middle and exit points from two fixed rows and starts a 10 second
 * tween. When that tween completes, RestartCallback calls restart again. A touch, passed through
 * AsteroidClickListener, calls launch, which pauses the path tween and runs a one second
 * orbit-angle tween; ReleaseCallback resumes the path and clears busy when the spin ends. The busy
 * flag is the shared state that blocks a second launch while the spin runs.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorTweenAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

public class Asteroid extends OrbitMover {
    /**
     * Current path tween; launch pauses it, ReleaseCallback resumes it, and each restart replaces
     * it.
     */
    Tween tween;

    /**
     * True from launch until ReleaseCallback runs; AsteroidClickListener ignores touches while it
     * is set.
     */
    boolean busy = false;

    /**
     * Number of rows in each point array below; rows 0 and 1 hold two alternative sets of path
     * points.
     */
    int pointCount = 2;
    float[] startXs = new float[pointCount];
    float[] startYs = new float[pointCount];
    float[] endXs = new float[pointCount];
    float[] endYs = new float[pointCount];
    float[] exitXs = new float[pointCount];
    float[] exitYs = new float[pointCount];

    TweenCallback restartCallback;
    TweenCallback releaseCallback;

    /**
     * Constructor.
     * @param actor
     */
    private Asteroid(Actor actor) {
        super(actor);

        // -- initialize animation control points
        startXs[0] = -400; startYs[0] = 500;
        endXs[0]   = 740;  endYs[0]   = 500;
        exitXs[0] = 1480;  exitYs[0]  = 200;

        startXs[1] = -400; startYs[1] = 300;
        endXs[1]   = 540;  endYs[1]   = 300;
        exitXs[1] = 1480;  exitYs[1]  = 400;

        // Both callbacks must exist before restart runs below, because restart attaches
        // restartCallback to the new tween.
        restartCallback = new RestartCallback(this);
        releaseCallback = new ReleaseCallback(this);

        restart();
    } // Asteroid::constructor

    /**
     * Static factory for Asteroid instances.
     * @return new instance of Asteroid
     */
    public static Asteroid create() {
        // -- build the initial scene hierarchy

        // load animation frames
        TextureRegion[] animationSpritePool = new TextureRegion[2];
        for (int i = 0; i < animationSpritePool.length; i++) {
            animationSpritePool[i] = GameApp.atlas.findRegion("asteroid-" + String.valueOf(i + 1));
        } // for

        CrossFadeWidget asteroidWidget = new CrossFadeWidget(0.5f, 0.2f, animationSpritePool);
        asteroidWidget.setOrigin(asteroidWidget.getWidth() / 2f, asteroidWidget.getHeight() / 2f);
        asteroidWidget.setPlayMode(2);
        asteroidWidget.setBlendMode(1);
        asteroidWidget.play();

        Asteroid asteroid = new Asteroid(asteroidWidget);
        asteroid.actor.addListener(new AsteroidClickListener(asteroid));

        return asteroid;
    }

    final void restart() {
        // Six independent 0-or-1 picks, one per coordinate, so a path may mix rows, e.g. picks
        // 1,0,0,1,1,0 give start (-400, 500), middle (740, 300), exit (1480, 200).
        int[] selected = new int[6];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = MathUtils.random(1);
        } // for

        // Places the actor on the first waypoint before the tween starts, so each run begins there
        // and not where the previous run ended.
        actor.setX(startXs[selected[0]]);
        actor.setY(startYs[selected[1]]);

        tween = Tween.to(actor, ActorAccessor.TOWARDS, 10.0f).waypoint(startXs[selected[0]], startYs[selected[1]])
                .waypoint(endXs[selected[2]], endYs[selected[3]]).target(exitXs[selected[4]], exitYs[selected[5]])
                .ease(Linear.INOUT).setCallback(restartCallback).start(GameApp.tweenManager);
    } // restart

    final void launch() {
        busy = true;
        tween.pause();
        // Passes the actor's position, raised by 100 on y, to setCenter before the spin starts.
        setCenter(actor.getX(), actor.getY() + 100f);

        // The target is the angle from getMirroredAngle plus 2π, one full turn beyond it.
        float rad = (float) (getMirroredAngle() + Math.PI * 2);
        Tween.to(this, ActorTweenAccessor.ORBIT_ANGLE_FACE_TWEEN, 1.0f).target(rad)
                .ease(Linear.INOUT).setCallback(releaseCallback).start(GameApp.tweenManager);
    } // launch

} // Asteroid
