/*
 * Orbiting button that hovers around its origin and, when clicked, flips to toggle an AlienFlyer.
 * flip() kills the hover and runs one sequence: a turn whose end fires openCallback
 * (FlipOpenListener hides or shows the target), then an orbit tween after a 2 s pause, then an
 * instant set whose end fires closeCallback (FlipCloseListener restarts the hover and clears
 * flipping). While flipping is set, another flip is refused.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorTweenAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

public class FlipButton extends OrbitMover
{
    Tween hoverTween;
    Timeline flipTimeline;

    float originX, originY;

    TweenCallback openCallback;
    TweenCallback closeCallback;
    AlienFlyer toggleTarget;

    boolean flipping;
    boolean opened;

    private FlipButton (Actor image, float centerX, float centerY, float originX, float originY)
    {
	super(image, centerX, centerY);

	this.originX = originX;
	this.originY = originY;

	// The actor starts at the hover origin, the point startHover's path yoyos back to.
	actor.setPosition(originX, originY);

	flipping = false;
	opened = false;

	// Creates hoverTween, which flip() uses without a null check.
	startHover();

	// attach click handler
	actor.addListener(new FlipButtonListener(this));
	
    }

    public static FlipButton create (String spriteName,
				     float centerX, 
				     float centerY,
				     float originX, float originY,
				     AlienFlyer toggleTarget)
    {
	// Three frames, spriteName-1 to spriteName-3, feed the cross-fade widget.
	TextureRegion[] frames = new TextureRegion[3];
	
	for (int i = 0; i<3; i++) 
	    frames[i] = GameApp.atlas.createSprite(spriteName+"-"+(i+1));

	CrossFadeWidget sprite = new CrossFadeWidget(0.5f,0.2f,frames);
	sprite.setBlendMode(1);
	// Negative half of the sprite's getWidth() and getHeight(); a 64-wide sprite gives -32 as the first argument.
	sprite.setOrigin(-sprite.getWidth()/2.0f, -sprite.getHeight()/2.0f);

	FlipButton button = new FlipButton(sprite, centerX, centerY, originX, originY);
	// toggleTarget and both callbacks are set after the constructor returns, before any click can
	// reach flip().
	button.toggleTarget = toggleTarget;

	button.openCallback = new FlipOpenListener(button);
	button.closeCallback = new FlipCloseListener(button);

	return button;
	
    }

    // restart the idle hover tween around the origin
    final void startHover() {
	if (flipTimeline != null) 
	    flipTimeline.kill();

	// Five seconds through two waypoints to 50 below the origin, then yoyo back forever; origin
	// (200, 300) passes (215, 305) and (195, 300) to (200, 250).
	hoverTween = Tween.to(actor, ActorAccessor.XY, 5.0f)
	    .waypoint(originX+15, originY+5)
	    .waypoint(originX-5, originY)
	    .target(originX, originY-50)
	    .repeatYoyo(-1, 0.0f)
	    .start(GameApp.tweenManager);

    }

    // flip the button and toggle the target
    final void flip () {
	if (!flipping) {

	    final float posAngle = toggleTarget.getAngle();
	    // getAngle() is taken as radians below, through Math.toDegrees; posAngle 0 turns the
	    // heading to 180.
	    final float negAngle = toggleTarget.getTargetAngle()-90;
	    
	    hoverTween.kill();

	    flipTimeline = Timeline.createSequence()

		.push(Timeline.createParallel()
		    .push(Tween.to(actor, ActorAccessor.HEADING, 1).target((float)Math.toDegrees(posAngle+Math.PI))
			.ease(Cubic.OUT))
		    .push(Tween.to(this, ActorTweenAccessor.ANGLE_DIST_TWEEN, 1).target(posAngle, negAngle))
		    .setCallback(openCallback))

		.push(Tween.to(this, ActorTweenAccessor.ORBIT_ANGLE_TWEEN, 0.5f).target(-(float)Math.PI).delay(2.0f))
		.push(Tween.set(this, ActorTweenAccessor.ORBIT_ANGLE_TWEEN).target((float)Math.PI).setCallback(closeCallback))

		.start(GameApp.tweenManager);

	    flipping = true;
	}
    }

}
