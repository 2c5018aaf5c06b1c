/*
 * Animates a planet sprite that drifts randomly inside a rectangle and can be sent to hover over a
 * Flower. drift runs a 20 to 40 second tween through random points, and DriftCallback calls drift
 * again on completion. seekTarget kills that drift and flies to a point above the flower;
 * SlideCallback then calls slideIn, which swings the planet back and forth forever. act checks the
 * seeking and sliding flags each frame and returns the planet to drifting once the flower is no
 * longer opened.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

public class FloatingPlanet extends AnimatedWidget {
    Tween wanderTween;
    Tween slideTween;

    /**
     * seeking is set by seekTarget and cleared by act; sliding is set by slideIn and cleared by
     * the next seekTarget.
     */
    boolean seeking = false;
    boolean sliding = false;
    TweenCallback driftCallback;

    Flower target;

    /**
     * Drift bounds, set by create; they must be set before the first drift, or every random point
     * collapses to (0, 0).
     */
    float minX, minY, maxX, maxY;

    /**
     * Constructor.
     *
     * @param frameDuration
     * @param sprites texture regions for animation frames
     */
    private FloatingPlanet(float frameDuration, TextureRegion[] sprites) {
        super(frameDuration, sprites);

        setOrigin(sprites[0].getRegionWidth() / 2, sprites[0].getRegionHeight() / 2);
        setPlayMode(2);
        driftCallback = new DriftCallback(this);
        play();
    }

    /**
     * Static factory for FloatingPlanet instances.
     *
     * @param textureRoot root file name for textures
     * @param x0 left boundary
     * @param y0 bottom boundary
     * @param width horizontal extent
     * @param height vertical extent
     * @return new FloatingPlanet
     */
    public static FloatingPlanet create(String textureRoot, float x0, float y0, float width, float height) {
        // -- build the initial scene hierarchy

        // load animation frames
        TextureRegion[] animationSpritePool = new TextureRegion[2];
        for (int i = 0; i < animationSpritePool.length; i++) {
            animationSpritePool[i] = GameApp.atlas.findRegion(textureRoot + "-" + String.valueOf(i + 1));
        } // for

        // -- scale by sprite width, capped at 0.2
        float scale = 0.2f;
        float pixelScale = (animationSpritePool[0].getRegionWidth() * scale) / 150.0f;
        // Region width 300 gives 300 * 0.2 / 150 = 0.4, which is capped to 0.2; width 60 gives
        // 0.08.
        if (pixelScale > scale) pixelScale = scale;
        FloatingPlanet planet = new FloatingPlanet(pixelScale, animationSpritePool);

        // -- set constraints
        planet.minX = x0;
        planet.minY = y0;
        planet.maxX = x0 + width;
        planet.maxY = y0 + height;

        planet.addListener(new NoOpClickListener());
        planet.setPosition(x0, y0);
        planet.drift();

        return planet;
    }

    final void slideIn(float xDest) {
        sliding = true;
        // Swings between xDest - 50 and xDest + 50, 3 seconds each way, repeating forever, so only
        // the kill in act ends it.
        slideTween = Tween.to(this, ActorAccessor.XY, 3.0f)
            .waypoint(xDest - 50, 250)
            .waypoint(xDest, 270)
            .target(xDest + 50, 270)
            .repeatYoyo(-1, 0.0f)
            .start(GameApp.tweenManager);
    } // slideIn

    public boolean isSeeking() {
        return seeking;
    }

    public void drift() {
        // random(20) is inclusive, so the duration is 20 to 40 seconds; each point is the minimum
        // plus [0, 1) times the span, e.g. minX 100, maxX 400 and 0.5 give 250.
        float duration = MathUtils.random(20) + 20;
        float x1 = MathUtils.random() * (maxX - minX) + minX;
        float y1 = MathUtils.random() * (maxY - minY) + minY;
        float x2 = MathUtils.random() * (maxX - minX) + minX;
        float y2 = MathUtils.random() * (maxY - minY) + minY;
        float x3 = MathUtils.random() * (maxX - minX) + minX;
        float y3 = MathUtils.random() * (maxY - minY) + minY;
        float x4 = MathUtils.random() * (maxX - minX) + minX;
        float y4 = MathUtils.random() * (maxY - minY) + minY;
        wanderTween = Tween.to(this, ActorAccessor.XY, duration)
            .waypoint(x1, y1).waypoint(x2, y2).waypoint(x3, y3).target(x4, y4)
            .setCallback(driftCallback)
            .start(GameApp.tweenManager);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Reacts only once the slide has started, so the seek flight itself is never interrupted
        // here; clearing seeking keeps this from running again on the next frame.
        if (sliding && seeking && !target.isOpened()) {
            // -- target closed: stop sliding and drift again
            seeking = false;
            slideTween.kill();
            drift();
        }
    }

    public void seekTarget(Flower f) {
        target = f;
        // The destination is the flower's horizontal centre.
        float xDest = f.getX() + f.getWidth() / 2;

        seeking = true;
        sliding = false;
        wanderTween.kill();
        // The duration keeps a speed of 200 units per second, e.g. from x 100 to xDest 500 takes 2
        // seconds via waypoint (300, 300), ending at (xDest, 250).
        Tween.to(this, ActorAccessor.XY, Math.abs(xDest - getX()) / 200f)
            .waypoint((xDest - getX()) / 2 + getX(), 300)
            .target(xDest, 250)
            .setCallback(new SlideCallback(this, xDest))
            .start(GameApp.tweenManager);
    } // seekTarget
}
