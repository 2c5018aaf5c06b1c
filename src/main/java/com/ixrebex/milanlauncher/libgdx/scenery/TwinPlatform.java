package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.AnimatedWidget;

/**
 * Animated platform plus two twin images; clicking the platform runs openTwins, clicking either
 * twin runs closeTwins.
 */
public class TwinPlatform extends WidgetGroup
{

    AnimatedWidget platform;
    Image leftTwin;
    Image rightTwin;

    /**
     * Set by openTwins and cleared only when its timeline completes; closeTwins neither reads nor
     * sets it.
     */
    boolean busy;

    TweenCallback tweenCallback;

    private TwinPlatform () 
    {
    }


    final void openTwins() {
	busy = true;

	// Each twin runs two steps to 180, then back to 145, the second coordinate both twins get in
	// create.
	Timeline.q()
	    .r()
	    .a(Tween.a(leftTwin, 2, 0.5f).d(180).a(aurelienribon.tweenengine.a.e.b))
	    .a(Tween.a(leftTwin, 2, 0.5f).d(145).a(aurelienribon.tweenengine.a.e.a))
	    .t()
	    .r()
	    .a(Tween.a(rightTwin, 2, 0.5f).d(180).a(aurelienribon.tweenengine.a.e.b).a(0.5f/2))
	    .a(Tween.a(rightTwin, 2, 0.5f).d(145).a(aurelienribon.tweenengine.a.e.a))
	    .t()
	    .a(3, 0)
	    .a(tweenCallback)
	    .a(GameApp.tweenManager);
    }

    final void closeTwins() {
	// Left goes to 95 then 35, right to 35 then 95, so each ends on the first coordinate it was
	// given in create.
	Timeline.q()
	    .r()
	    .a(Tween.a(leftTwin, 1, 0.5f).d(95))
	    .a(Tween.a(leftTwin, 1, 0.5f).d(35))
	    .t()
	    .r()
	    .a(Tween.a(rightTwin, 1, 0.5f).d(35))
	    .a(Tween.a(rightTwin, 1, 0.5f).d(95))
	    .t()
	    .a(GameApp.tweenManager);
    }

    public static TwinPlatform create (float x, float y)
    {
	TwinPlatform twin = new TwinPlatform();	

	TextureRegion[] frames = new TextureRegion[2];
	
	// prepare frames for the platform
	for (int i = 0; i<2; i++) 
	    frames[i] = GameApp.atlas.b("star-platform-"+(i+1));

	twin.a(x,y);

	twin.platform = new AnimatedWidget(0.75f, frames);
	twin.platform.setPlayMode(2);
	twin.platform.play();
	twin.platform.a(new TwinPlatformListener(twin));
	// Uses the platform's j() and k(), so the platform has to exist before this line.
	twin.e(twin.platform.j()/2, twin.platform.k()/2);
	twin.tweenCallback = new TwinPlatformTweenListener(twin);

	twin.c(twin.platform);

	twin.leftTwin = new Image(GameApp.atlas.b("twin-1"));
	twin.rightTwin = new Image(GameApp.atlas.b("twin-2"));
	twin.leftTwin.a(35, 145);
	twin.rightTwin.a(95, 145);
	twin.leftTwin.a(new LeftTwinListener(twin));
	twin.rightTwin.a(new RightTwinListener(twin));

	twin.c(twin.leftTwin);
	twin.c(twin.rightTwin);

	twin.busy = false;


	// Endless ten-second sway between -5 and 5, settling on 0.
	Tween.a(twin, 4, 10.0f)
	    .e(-5).e(5)
	    .d(0)
	    .b(-1, 0.0f)
	    .a(GameApp.tweenManager);

	return twin;

    }

}
