/*
 * Moves a 150 by 150 group of three birds across the scene on an endless series of random paths.
 * Each moveRandomly call jumps the group to a point at x 1480 and tweens it over 15 seconds
 * through a middle point to a point at x -400. FlockCallback then calls moveRandomly again when
 * that tween completes.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

public class BirdFlock extends WidgetGroup {
    Bird yellowBird;
    Bird blueBird;
    Bird purpleBird;

    int pointCount = 2;

    float[] maxXs;
    float[] maxYs;
    float[] centerXs;
    float[] centerYs;
    float[] minXs;
    float[] minYs;

    TweenCallback loopCallback;

    public BirdFlock() {
        setWidth(150);
        setHeight(150);

        maxXs = new float[pointCount];
        maxYs = new float[pointCount];
        centerXs = new float[pointCount];
        centerYs = new float[pointCount];
        minXs = new float[pointCount];
        minYs = new float[pointCount];

        maxXs[0] = 1480; maxYs[0] = 200;
        maxXs[1] = 1480; maxYs[1] = 400;

        centerXs[0] = 740; centerYs[0] = 500;
        centerXs[1] = 540; centerYs[1] = 300;

        minXs[0] = -400; minYs[0] = 500;
        minXs[1] = -400; minYs[1] = 300;

        // Created before initBirds, because initBirds calls moveRandomly, which attaches this
        // callback.
        loopCallback = new FlockCallback(this);

        initBirds();
    }

    private void initBirds() {
        yellowBird = Bird.create("bird-small-yellow", 0, 0);
        // Bird coordinates are local to the group, so the three birds keep these offsets while the
        // group moves.
        blueBird = Bird.create("bird-small-blue", 90, 20);
        purpleBird = Bird.create("bird-small-purple", 60, 90);

        addActor(yellowBird);
        addActor(blueBird);
        addActor(purpleBird);

        addListener(new MoveClickListener(this));
        moveRandomly();
    } // initBirds

    final void moveRandomly() {
        // Independent 0-or-1 picks per coordinate, e.g. 0,1,1,0,1,1 give start (1480, 400), middle
        // (540, 500), end (-400, 300).
        int[] selected = new int[6];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = MathUtils.random(1);
        } // for

        setX(maxXs[selected[0]]);
        setY(maxYs[selected[1]]);

        Tween.to(this, ActorAccessor.XY, 15.0f)
            .waypoint(maxXs[selected[0]], maxYs[selected[1]])
            .waypoint(centerXs[selected[2]], centerYs[selected[3]])
            .target(minXs[selected[4]], minYs[selected[5]])
            .setCallback(loopCallback)
            .start(GameApp.tweenManager);
    } // moveRandomly
}
