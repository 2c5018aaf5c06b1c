/*
 * Runs the kite's tap flight: it stops the sway, sends the kite off the top, puts it back at the
 * left edge and glides it home. The clicked flag lets only one flight run at a time. The reset
 * callback restarts the sway when the flight ends.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import aurelienribon.tweenengine.equations.Cubic;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

class KyteClickListener extends ClickListener {
    final Kyte kyte;

    KyteClickListener(Kyte kyte) {
        this.kyte = kyte;
    }

    @Override
    public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
        boolean touchHit = super.touchDown(event, x, y, pointer, button);
        if (touchHit) {
            // Taps during a flight still count as hits but start nothing new.
            if (!kyte.clicked) {
                kyte.clicked = true;
                // The sway tween is killed first so it does not keep moving the same actor during
                // the flight.
                kyte.flyTween.kill();

                // The first 3 s raise Y to the kite's height plus 800 while tilting to -30. Next
                // the kite jumps to x = -2 × width at startY (a width of 60 gives -120). The last
                // 3 s bring XY back to start and the heading back to 0. The callback is attached
                // after start() and fires on completion.
                Timeline.createSequence()
                        .push(
                                Timeline.createParallel()
                                        .push(Tween.to(event.getTarget(), ActorAccessor.Y, 3.0f).target(kyte.getHeight() + 800.0f).ease(Cubic.IN))
                                        .push(Tween.to(event.getTarget(), ActorAccessor.HEADING, 3.0f).target(-30).ease(Cubic.IN))
                        )
                        .push(Tween.set(event.getTarget(), ActorAccessor.XY).target(-kyte.getWidth() * 2, kyte.startY))
                        .push(
                                        Timeline.createParallel()
                                                .push(Tween.to(event.getTarget(), ActorAccessor.XY, 3.0f).target(kyte.startX, kyte.startY).ease(Cubic.INOUT))
                                                .push(Tween.to(event.getTarget(), ActorAccessor.HEADING, 3.0f).target(0).ease(Cubic.INOUT))
                        )
                        .start(GameApp.tweenManager).setCallback(new KyteResetCallback(KyteClickListener.this));
            }
        }
        return touchHit;
    }
}
