/*
 * Starts a spin-and-loop animation on a Spinner for each tap, using the home point it was given.
 * Each step aims at fixed targets, so every run ends back at home with heading 0 and scale 1.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

/**
 * On each tap: a one-second spin to -360, a loop around home, and a SCALE change to (0, 0). After
 * that the HEADING snaps to 0 and SCALE returns to (1, 1).
 */
class SpinClickListener extends ClickListener {
    /**
     * The actor that the tweens move, which is not always the event target.
     */
    private final Spinner target;
    /**
     * The home point is both where the loop ends and where its offsets are measured from.
     */
    private final float homeX;
    private final float homeY;

    SpinClickListener(final Spinner target, final float homeX, final float homeY) {
        this.target = target;
        this.homeX = homeX;
        this.homeY = homeY;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean touchHit = super.touchDown(event, x, y, pointer, button);
        if (touchHit) {
            // The loop goes left and up, to the top, right and down, then home. For example, home
            // (100, 200) passes (20, 240), (100, 280), (180, 240) and ends at (100, 200). The
            // heading is set to 0 after the spin so that -360 does not carry into the next run.
            // Each tap starts a new timeline.
            Timeline.createSequence()
                    .push(Timeline.createParallel()
                            .push(Tween.to(target, ActorAccessor.HEADING, 1.0f)
                                    .target(-360.0f))
                            .push(Tween.to(target, ActorAccessor.XY, 1.0f)
                                    .waypoint(homeX - 80.0f, homeY + 40.0f)
                                    .waypoint(homeX, homeY + 80.0f)
                                    .waypoint(homeX + 80.0f, homeY + 40.0f)
                                    .target(homeX, homeY))
                            .push(Tween.to(target, ActorAccessor.SCALE, 1.0f)
                                    .target(0.0f, 0.0f)))
                    .push(Tween.set(target, ActorAccessor.HEADING).target(0.0f))
                            .push(Tween.to(target, ActorAccessor.SCALE, 1.0f)
                                    .target(1.0f, 1.0f)
                                    .ease(Bounce.OUT))
                    .start(GameApp.tweenManager);
        }
        return touchHit;
    }
}
