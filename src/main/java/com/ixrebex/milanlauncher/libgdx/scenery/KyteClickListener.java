package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;

class KyteClickListener extends ClickListener {
    final Kyte kyte;

    KyteClickListener(Kyte kyte) {
        this.kyte = kyte;
    }

    @Override
    public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
        boolean touchHit = super.touchDown(event, x, y, pointer, button);
        if (touchHit) {
            // clicked stays true until KyteResetCallback fires, so touches during the flight do
            // nothing.
            if (!kyte.clicked) {
                kyte.clicked = true;
                // KyteResetCallback later calls fly(), which builds a fresh flyTween, so the old
                // one is not needed again.
                kyte.flyTween.d();

                ((Timeline) ((Timeline) Timeline.p()
                        .a(
                                Timeline.q()
                                        .a(Tween.a(event.e(), 2, 3.0f).d(kyte.k() + 800.0f).a(aurelienribon.tweenengine.a.e.a))
                                        .a(Tween.a(event.e(), 4, 3.0f).d(-30).a(aurelienribon.tweenengine.a.e.a))
                        )
                        .a(Tween.a(event.e(), 3).a(-kyte.j() * 2, kyte.startY))
                        .a(
                                        Timeline.q()
                                                .a(Tween.a(event.e(), 3, 3.0f).a(kyte.startX, kyte.startY).a(aurelienribon.tweenengine.a.e.c))
                                                .a(Tween.a(event.e(), 4, 3.0f).d(0).a(aurelienribon.tweenengine.a.e.c))
                        )
                ).a(GameApp.tweenManager)).a(new KyteResetCallback(KyteClickListener.this));
            }
        }
        return touchHit;
    }
}
