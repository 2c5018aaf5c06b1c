/*
 * Shows one purple cloud image that drifts around a small rectangle near its start point forever.
 * The constructor picks a random duration and offsets, then starts an XY tween through four
 * corners on the shared tween manager.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

public class Cloud extends Image {
    public Cloud(float scale, float srcX, float srcY) {
        super(GameApp.atlas.createSprite("cloud-purple"));
        setScale(scale);
        setPosition(srcX, srcY);

        // random(5) returns 0 to 5 inclusive, so time is 10 to 15 s, and each offset is (0..10 -
        // 20) * scale, that is -20 to -10 scaled.
        float time = MathUtils.random(5)+10;
        float x = (MathUtils.random(10) - 20)*scale;
        float y = (MathUtils.random(10) - 20)*scale;
        Tween t = Tween.to(this, ActorAccessor.XY, time)
                .waypoint(srcX+x, srcY + y)
                .waypoint(srcX-x, srcY + y)
                .waypoint(srcX-x, srcY - y)
                .target(srcX+x, srcY - y)
                .repeatYoyo(-1, 0.0f);

        t.start(GameApp.tweenManager);
    }
}
