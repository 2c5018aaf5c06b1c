package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;

/**
 * Decorative arrow that wanders around (x, y) forever and takes no input.
 */
public class HintArrow extends Image
{

    private HintArrow(TextureRegion image)
    {
	super(image);
    }

    public static HintArrow create(String spriteName, 
				   float x, float y)
    {
	HintArrow arrow = new HintArrow(GameApp.atlas.b(spriteName));
	arrow.e(arrow.j()/2.0f, arrow.k()/2.0f);
	arrow.a(x, y);

	// Each arrow gets a random duration between 8 and 12 seconds, so several arrows drift out of
	// step.
	Tween.a(arrow, 3, MathUtils.a(8.0f, 12.0f))
	    .b(x-8, y)
	    .b(x+8, y+7)
	    .b(x, y-7)
	    .a(x, y)
	    .a(aurelienribon.tweenengine.a.e.b)
	    .a(-1, 0)
	    .a(GameApp.tweenManager);

	// With touch disabled, the arrow does not take touches meant for actors beneath it.
	arrow.a(Touchable.disabled);
	
	return arrow;
    }

}
