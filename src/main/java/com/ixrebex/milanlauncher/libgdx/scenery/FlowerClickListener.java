package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.Assets;
import com.ixrebex.milanlauncher.libgdx.sprites.SpriteTweenAccessor;

class FlowerClickListener extends ClickListener {
    private final Flower flower;

    FlowerClickListener(Flower flower) {
        super();
        this.flower = flower;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Each click starts another 2.5 s SCALE_TWEEN without stopping earlier ones.
        Tween.a(flower, SpriteTweenAccessor.SCALE_TWEEN, 2.5f)
                .b(0, 0).a(1, 1).a(aurelienribon.tweenengine.a.a.b).a(Assets.tweenManager);
    }
}
