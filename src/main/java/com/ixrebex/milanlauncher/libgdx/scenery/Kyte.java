/*
 * An image that sways along a small loop while it rocks its heading, repeating without end.
 * Tapping it makes KyteClickListener kill that motion and fly it off and back. KyteResetCallback
 * then calls fly() again. startX and startY are the home point that both fly() and the return
 * flight aim for.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

public class Kyte extends Image {
    /**
     * Set by KyteClickListener while a tap flight runs, and cleared again by KyteResetCallback.
     */
    boolean clicked = false;
    float startX;
    float startY;
    /**
     * Kept so the click listener can kill the sway before the tap flight takes over.
     */
    Timeline flyTween;

    public Kyte(float x, float y) {
        super(GameApp.atlas.createSprite("kyte"));
        setX(x);
        setY(y);

        startX = x;
        startY = y;

        // The centred origin makes the heading tweens rock the image about its middle.
        setOrigin(getWidth() / 2.0f, getHeight() / 2.0f);
        addListener(new KyteClickListener(this));
        fly();
    }

    final void fly() {
        // Over 5 s the position goes to (start+20, start+20), then (start-20, start+20), then back
        // home, while the heading goes 10, -15, 0. repeatYoyo(-1, 0) repeats without end, back and
        // forth, with no pause.
        flyTween = Timeline.createParallel()
                .push(Tween.to(this, ActorAccessor.XY, 5.0f).waypoint(startX + 20, startY + 20).waypoint(startX - 20, startY + 20).target(startX, startY))
                .push(Tween.to(this, ActorAccessor.HEADING, 5.0f).waypoint(10.0f).waypoint(-10-5.0f).target(0.0f))
                .repeatYoyo(-1, 0)
                .start(GameApp.tweenManager);
    }
}
