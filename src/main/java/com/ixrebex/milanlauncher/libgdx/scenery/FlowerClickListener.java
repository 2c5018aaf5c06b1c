/*
 * Makes a flower pop when it is clicked. After the base ClickListener handling, each click starts
 * a 2.5 s scale tween that passes through 0,0 and ends at 1,1 with a bouncing ease.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import aurelienribon.tweenengine.equations.Bounce;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

class FlowerClickListener extends ClickListener {
    private final Flower flower;

    FlowerClickListener(Flower flower) {
        super();
        this.flower = flower;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Each click starts another 2.5 s SCALE tween without stopping earlier ones.
        Tween.to(flower, ActorAccessor.SCALE, 2.5f)
                .waypoint(0, 0).target(1, 1).ease(Bounce.OUT).start(GameApp.tweenManager);
    }
}
