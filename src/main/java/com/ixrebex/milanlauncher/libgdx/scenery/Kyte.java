package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;

/**
 * An image that loops a path around its start point. A tap sends it on one flight, and clicked
 * blocks further taps until it is back.
 */
public class Kyte extends Image {
    boolean clicked = false;
    float startX;
    float startY;
    Timeline flyTween;

    public Kyte(float x, float y) {
        super(GameApp.atlas.b("kyte"));
        b(x);
        c(y);

        startX = x;
        startY = y;

        e(j() / 2.0f, k() / 2.0f);
        a(new KyteClickListener(this));
        fly();
    }

    /**
     * The path swings ±20 around the start and returns there in 5 s. The second tween goes 10,
     * then -10-5 = -15, then 0.
     */
    final void fly() {
        flyTween = (Timeline) Timeline.q()
                .a(Tween.a(this, 3, 5.0f).b(startX + 20, startY + 20).b(startX - 20, startY + 20).a(startX, startY))
                .a(Tween.a(this, 4, 5.0f).e(10.0f).e(-10-5.0f).d(0.0f))
                .b(-1, 0)
                .a(GameApp.tweenManager);
    }
}
