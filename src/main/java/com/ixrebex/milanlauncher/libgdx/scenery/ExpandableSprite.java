/*
 * Animated scenery sprite built from four atlas frames that sways and bobs forever and toggles its
 * expanded state when clicked, through ExpandableClickListener.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

public class ExpandableSprite extends CrossFadeWidget
{
    boolean expanded;

    private ExpandableSprite(TextureRegion[] frames)
    {
	super(0.5f,0.2f,frames);
	setPlayMode(2);
	setBlendMode(1);
	expanded = false;
	addListener(new ExpandableClickListener(this));

    }

    public static ExpandableSprite create(String spriteName, float x, float y)
    {
	// Frames are looked up as spriteName-1 through spriteName-4; a name "pod" reads pod-1 to
	// pod-4.
	TextureRegion[] frames = new TextureRegion[4];
	
	for (int i = 0; i<4; i++) 
	    frames[i] = GameApp.atlas.createSprite(spriteName+"-"+(i+1));

	ExpandableSprite sprite = new ExpandableSprite(frames);
	sprite.setPosition(x, y);


	// Heading runs -8, 8, 0 while Y sinks by 35, each over 7 s, then both yoyo forever; from y 400
	// the sprite bobs between 400 and 365.
	Timeline.createParallel()

	    .push(Tween.to(sprite, ActorAccessor.HEADING, 7).waypoint(-8).waypoint(8).target(0))
	    .push(Tween.to(sprite, ActorAccessor.Y, 7).target(y-35.0f).ease(Cubic.INOUT))
	    .repeatYoyo(-1, 0.0f)

	    .start(GameApp.tweenManager);

	return sprite;
    }

}
