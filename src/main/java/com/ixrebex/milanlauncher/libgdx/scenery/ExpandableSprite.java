package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

/**
 * Four-frame cross-fading sprite whose play mode a click switches; it bobs on an endless timeline.
 */
public class ExpandableSprite extends CrossFadeWidget
{
    boolean expanded;

    private ExpandableSprite(TextureRegion[] frames)
    {
	super(0.5f,0.2f,frames);
	setPlayMode(2);
	setBlendMode(1);
	expanded = false;
	a(new ExpandableClickListener(this));

    }

    public static ExpandableSprite create(String spriteName, float x, float y)
    {
	// The atlas must hold regions spriteName-1 to spriteName-4.
	TextureRegion[] frames = new TextureRegion[4];
	
	for (int i = 0; i<4; i++) 
	    frames[i] = GameApp.atlas.b(spriteName+"-"+(i+1));

	ExpandableSprite sprite = new ExpandableSprite(frames);
	sprite.a(x, y);


	// The bob target is 35 below the given y, so y = 200 bobs down to 165.
	Timeline glow = Timeline.q()

	    .a(Tween.a(sprite, 4, 7).e(-8).e(8).d(0))
	    .a(Tween.a(sprite, 2, 7).d(y-35.0f).a(aurelienribon.tweenengine.a.e.c))
	    .b(-1, 0.0f)

	    .a(GameApp.tweenManager);

	return sprite;
    }

}
