/*
 * Animates a bird sprite that hovers around a fixed home point and can dart to a grid point and
 * come back. wander starts an endlessly repeating yoyo tween around centerX and centerY. moveTo
 * kills that tween and plays a two-step timeline out and back, and WanderCallback calls wander
 * again when the timeline completes.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

public class Bird extends AnimatedWidget {
    Tween wanderTween;
    /**
     * Home point for wandering and the point moveTo returns to; set once in the constructor.
     */
    float centerX, centerY;
    TweenCallback wanderCallback;

    /**
     * Constructor.
     *
     * @param frameDuration
     * @param sprites
     * @param x0
     * @param y0
     */
    public Bird(float frameDuration, TextureRegion[] sprites, float x0, float y0) {
        super(frameDuration, sprites);

        // Integer division gives a bottom-centre origin from the first frame, e.g. width 75 gives
        // 37.
        setOrigin(sprites[0].getRegionWidth() / 2, 0);
        centerX = x0;
        centerY = y0;
        setPosition(x0, y0);
        setPlayMode(2);
        play();

        wander();
        wanderCallback = new WanderCallback(this);
    }

    final void wander() {
        // MathUtils.random(int) is inclusive, so the duration is 2, 3 or 4 seconds and each
        // deviation lies from -10 to -5.
        float secondsE = MathUtils.random(2) + 2;
        float xDev = MathUtils.random(5) - 10;
        float yDev = MathUtils.random(5) - 10;
        // Visits the four corners of a box around the home point, e.g. home (90, 20), xDev -7,
        // yDev -6 give (83, 14), (97, 14), (97, 26), then (83, 26); repeatYoyo(-1) plays it back
        // and forth forever, so it never completes.
        wanderTween = Tween.to(this, ActorAccessor.XY, secondsE)
            .waypoint(centerX + xDev, centerY + yDev)
            .waypoint(centerX - xDev, centerY + yDev)
            .waypoint(centerX - xDev, centerY - yDev)
            .target(xDev + centerX, centerY - yDev)
            .repeatYoyo(-1, 0.0f);

        wanderTween.start(GameApp.tweenManager);
    } // wander

    /**
     * Static factory for Bird instances.
     *
     * @param textureRoot (e.g. "bird-small-yellow")
     * @param x0
     * @param y0
     * @return new Bird
     */
    public static Bird create(String textureRoot, float x0, float y0) {
        float scale = 0.2f;

        // -- load animation frames
        TextureRegion[] animationSpritePool = new TextureRegion[2];
        for (int i = 0; i < animationSpritePool.length; i++) {
            animationSpritePool[i] = GameApp.atlas.findRegion(textureRoot + "-" + String.valueOf(i + 1));
        } // for

        // Region width 100 gives 100 * 0.2 / 150 ≈ 0.133; width 200 gives 0.267, which is capped
        // to 0.2. The result is passed as the frame duration.
        float pixelScale = (animationSpritePool[0].getRegionWidth() * scale) / 150.0f;
        if (pixelScale > scale) pixelScale = scale;
        Bird bird = new Bird(pixelScale, animationSpritePool, x0, y0);

        return bird;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void moveTo(int xm, int ym) {
        wanderTween.kill();
        // Moves to (xm * 200, ym * 200), e.g. (1, 2) gives (200, 400), then back home, 0.5 seconds
        // each; the callback restarts wandering only after both steps finish.
        Timeline.createSequence()
            .push(Tween.to(this, ActorAccessor.XY, 0.5f).target(xm * 200, ym * 200).ease(Cubic.OUT))
            .push(Tween.to(this, ActorAccessor.XY, 0.5f).target(centerX, centerY))
            .setCallback(wanderCallback)
            .start(GameApp.tweenManager);
    }
}
