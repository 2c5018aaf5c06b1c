/*
 * Decorative arrow that drifts in a small loop around its spot forever and ignores input.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

public class HintArrow extends Image
{

    private HintArrow(TextureRegion image)
    {
	super(image);
    }

    public static HintArrow create(String spriteName, 
				   float x, float y)
    {
	HintArrow arrow = new HintArrow(GameApp.atlas.createSprite(spriteName));
	arrow.setOrigin(arrow.getWidth()/2.0f, arrow.getHeight()/2.0f);
	arrow.setPosition(x, y);

	// Each loop takes a random 8 to 12 s and starts and ends at (x, y), so repeat restarts without
	// a jump; (100, 50) passes (92, 50), (108, 57), (100, 43).
	Tween.to(arrow, ActorAccessor.XY, MathUtils.random(8.0f, 12.0f))
	    .waypoint(x-8, y)
	    .waypoint(x+8, y+7)
	    .waypoint(x, y-7)
	    .target(x, y)
	    .ease(Cubic.OUT)
	    .repeat(-1, 0)
	    .start(GameApp.tweenManager);

	// Disabled touch lets clicks reach actors beneath.
	arrow.setTouchable(Touchable.disabled);
	
	return arrow;
    }

}
