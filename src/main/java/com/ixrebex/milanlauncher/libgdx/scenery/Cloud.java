package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.Assets;
import com.ixrebex.milanlauncher.libgdx.sprites.SpriteTweenAccessor;

public class Cloud extends Image {
    public Cloud(float scale, float srcX, float srcY) {
        super(Assets.atlas.b("cloud-purple"));
        j(scale);
        a(srcX, srcY);

        // Offsets are computed once, so each cloud keeps one fixed loop.
        float time = MathUtils.a(5)+10;
        float x = (MathUtils.a(10) - 20)*scale;
        float y = (MathUtils.a(10) - 20)*scale;
        // The tween visits the four corners (srcX±x, srcY±y) of a rectangle around the start
        // point. A negative x or y reverses the direction of travel.
        Tween t = Tween.a(this, SpriteTweenAccessor.POS_TWEEN, time)
                .b(srcX+x, srcY + y)
                .b(srcX-x, srcY + y)
                .b(srcX-x, srcY - y)
                .a(srcX+x, srcY - y)
                .b(-1, 0.0f);

        t.a(Assets.tweenManager);
    }
}
