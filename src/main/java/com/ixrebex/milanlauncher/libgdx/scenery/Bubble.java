/*
 * Makes a two-frame animated bubble drift without end through a rectangle, and send it on a short
 * orbit when tapped. startWander() builds a random path tween whose completion callback calls
 * startWander() again, so wander always holds the current drift. exit() pauses that drift and
 * plays a turn, orbit and turn-back sequence. When the sequence completes, BubbleStopCallback
 * resumes the paused drift. The two callbacks are created once in the constructor and reused by
 * every later tween.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorTweenAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

public class Bubble extends OrbitMover {
    /**
     * The four bounds limit every random point that startWander() draws; create() fills them in
     * after construction.
     */
    float minX;
    float minY;
    float maxX;
    float maxY;
    Tween wander;

    /**
     * Chooses the TOWARDS accessor type instead of XY for the drift tween.
     */
    boolean fastMode;

    TweenCallback wanderCallback;
    TweenCallback stopCallback;

    private Bubble(AnimatedWidget bubbleAnimation) {
        super(bubbleAnimation);
        // The origin is the centre of the widget's preferred size, so heading turns spin it in
        // place.
        bubbleAnimation.setOrigin(bubbleAnimation.getPrefWidth() / 2.0f, bubbleAnimation.getPrefHeight() / 2.0f);
        bubbleAnimation.setPlayMode(2);

        wanderCallback = new BubbleStartCallback(this);
        stopCallback = new BubbleStopCallback(this);

        bubbleAnimation.play();
    }

    public static Bubble create(final String bubbleShape, final float x, final float y, final float minX, final float minY, final float maxX, final float maxY, final boolean fastMode) {
        final float BUBBLE_SCALE = 0.2f;

        TextureRegion[] bubbleFrames = new TextureRegion[2];
        // Loads the two frames "<shape>-1" and "<shape>-2" from the atlas.
        for (int i = 0; i < 2; i++) {
            bubbleFrames[i] = GameApp.atlas.createSprite(bubbleShape + "-" + (i + 1));
        }

        // The scale grows with bubbleFrames[0].getRegionWidth() and is capped at BUBBLE_SCALE. For example, 100
        // * 0.2 / 150 ≈ 0.133, and any value of 150 or more stays at 0.2.
        float screenHeightScale = (bubbleFrames[0].getRegionWidth() * BUBBLE_SCALE) / 150.0f;
        screenHeightScale = (screenHeightScale > BUBBLE_SCALE) ? BUBBLE_SCALE : screenHeightScale;
        AnimatedWidget bubbleAnimation = new AnimatedWidget(screenHeightScale, bubbleFrames);

        Bubble bubble = new Bubble(bubbleAnimation);
        bubble.minX = minX;
        bubble.minY = minY;
        bubble.maxX = maxX;
        bubble.maxY = maxY;
        bubble.actor.addListener(new BubbleClickListener(bubble));

        bubble.actor.setPosition(x, y);
        // The orbit centre sits 100 units above the start position, the same offset that exit()
        // uses when it moves the centre to the current spot.
        bubble.setCenter(x, 100.0f + y);

        bubble.fastMode = fastMode;
        // Drifting starts at once, which also sets wander before any tap can make exit() pause it.
        bubble.startWander();

        return bubble;
    }

    /**
     * The x values are drawn between minX and maxX and the y values between minY and maxY.
     */
    final void startWander() {
        // MathUtils.random(20) returns a whole number from 0 to 20, so a leg lasts 20 to 40
        // seconds.
        float moveTime = 20 + MathUtils.random(20);

        // Each coordinate is min plus a fraction of the span. For example, minX 100 and maxX 300
        // with a draw of 0.25 give 150; equal bounds pin that axis.
        final float bx = minX + MathUtils.random() * (maxX - minX);
        final float by = minY + MathUtils.random() * (maxY - minY);
        final float c1x = minX + MathUtils.random() * (maxX - minX);
        final float c1y = minY + MathUtils.random() * (maxY - minY);
        final float c2x = minX + MathUtils.random() * (maxX - minX);
        final float c2y = minY + MathUtils.random() * (maxY - minY);
        final float c3x = minX + MathUtils.random() * (maxX - minX);
        final float c3y = minY + MathUtils.random() * (maxY - minY);

        // Chooses how the accessor moves the actor along the points.
        int step = fastMode ? ActorAccessor.TOWARDS : ActorAccessor.XY;

        wander = Tween.to(actor, step, moveTime)
                .waypoint(bx, by)
                .waypoint(c1x, c1y)
                .waypoint(c2x, c2y)
                .target(c3x, c3y)
                .setCallback(wanderCallback);
        // On completion wanderCallback calls startWander again, so a new random path replaces
        // wander and the drifting keeps going.
        wander.start(GameApp.tweenManager);
    }

    final void exit() {
        // Pausing keeps the current drift tween, so the resume in stopCallback carries on the same
        // path afterwards.
        wander.pause();
        // The heading from before the tap, restored by the last step of the sequence.
        float rotation = actor.getRotation();

        // Re-centres the orbit 100 units above where the bubble is now, the same offset as in
        // create().
        setCenter(actor.getX(), actor.getY() + 100.0f);
        // Adds 2π radians to the mirrored angle returned by OrbitMover and uses the sum as the
        // orbit angle target.
        final float ang  = (float) ( getMirroredAngle() + Math.PI * 2);

        // The steps run in order: turn to -90 in 0.5 s, orbit for 1 s, then turn back to the saved
        // heading in 0.5 s. Both setCallback calls pass the same stopCallback, so wander resumes
        // once the whole sequence completes.
        Timeline.createSequence()
                .push(Tween.to(actor, ActorAccessor.HEADING, 0.5f).target(-90.0f))
                .setCallback(stopCallback)
                .push(Tween.to(this, ActorTweenAccessor.ORBIT_ANGLE_FACE_TWEEN, 1.0f).target(ang))
                .push(Tween.to(actor, ActorAccessor.HEADING, 0.5f).target(rotation))
                .setCallback(stopCallback)
                .start(GameApp.tweenManager);
    }
}
