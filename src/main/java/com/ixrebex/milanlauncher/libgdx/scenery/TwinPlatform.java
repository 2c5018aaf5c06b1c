/*
 * Swaying platform carrying two small figures that hop when the platform is clicked and swap
 * places briefly when a figure is clicked. openTwins() sets busy, TwinPlatformTweenListener clears
 * it when the hop timeline completes, and TwinPlatformListener skips openTwins() while it is set.
 * Every field is filled by create(), since the constructor does nothing.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

public class TwinPlatform extends WidgetGroup
{

    AnimatedWidget platform;
    Image leftTwin;
    Image rightTwin;

    boolean busy;

    TweenCallback tweenCallback;

    private TwinPlatform () 
    {
    }


    final void openTwins() {
	busy = true;

	// Each twin rises to y 180 and drops back to its resting 145 in 1 s; the right one lags 0.25
	// s, so a round lasts 1.25 s, repeated 3 times before the callback fires.
	Timeline.createParallel()
	    .beginSequence()
	    .push(Tween.to(leftTwin, ActorAccessor.Y, 0.5f).target(180).ease(Cubic.OUT))
	    .push(Tween.to(leftTwin, ActorAccessor.Y, 0.5f).target(145).ease(Cubic.IN))
	    .end()
	    .beginSequence()
	    .push(Tween.to(rightTwin, ActorAccessor.Y, 0.5f).target(180).ease(Cubic.OUT).delay(0.5f/2))
	    .push(Tween.to(rightTwin, ActorAccessor.Y, 0.5f).target(145).ease(Cubic.IN))
	    .end()
	    .repeat(3, 0)
	    .setCallback(tweenCallback)
	    .start(GameApp.tweenManager);
    }

    final void closeTwins() {
	// The twins cross to each other's x, 35 and 95, and return within 1 s; no busy flag or
	// callback is involved.
	Timeline.createParallel()
	    .beginSequence()
	    .push(Tween.to(leftTwin, ActorAccessor.X, 0.5f).target(95))
	    .push(Tween.to(leftTwin, ActorAccessor.X, 0.5f).target(35))
	    .end()
	    .beginSequence()
	    .push(Tween.to(rightTwin, ActorAccessor.X, 0.5f).target(35))
	    .push(Tween.to(rightTwin, ActorAccessor.X, 0.5f).target(95))
	    .end()
	    .start(GameApp.tweenManager);
    }

    public static TwinPlatform create (float x, float y)
    {
	TwinPlatform twin = new TwinPlatform();	

	TextureRegion[] frames = new TextureRegion[2];
	
	// prepare frames for the platform
	for (int i = 0; i<2; i++) 
	    frames[i] = GameApp.atlas.createSprite("star-platform-"+(i+1));

	twin.setPosition(x,y);

	twin.platform = new AnimatedWidget(0.75f, frames);
	twin.platform.setPlayMode(2);
	twin.platform.play();
	twin.platform.addListener(new TwinPlatformListener(twin));
	// Uses the platform's getWidth() and getHeight(), so the platform has to exist before this line.
	twin.setOrigin(twin.platform.getWidth()/2, twin.platform.getHeight()/2);
	twin.tweenCallback = new TwinPlatformTweenListener(twin);

	// The platform is added first, so the twins draw above it and are hit-tested before it.
	twin.addActor(twin.platform);

	twin.leftTwin = new Image(GameApp.atlas.createSprite("twin-1"));
	twin.rightTwin = new Image(GameApp.atlas.createSprite("twin-2"));
	twin.leftTwin.setPosition(35, 145);
	twin.rightTwin.setPosition(95, 145);
	twin.leftTwin.addListener(new LeftTwinListener(twin));
	twin.rightTwin.addListener(new RightTwinListener(twin));

	twin.addActor(twin.leftTwin);
	twin.addActor(twin.rightTwin);

	twin.busy = false;


	// Heading runs -5, 5, 0 over 10 s and yoyos forever, rocking the group around the origin set
	// above.
	Tween.to(twin, ActorAccessor.HEADING, 10.0f)
	    .waypoint(-5).waypoint(5)
	    .target(0)
	    .repeatYoyo(-1, 0.0f)
	    .start(GameApp.tweenManager);

	return twin;

    }

}
