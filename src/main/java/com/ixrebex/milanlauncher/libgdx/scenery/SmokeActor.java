/*
 * Scenery image with an animated smoke overlay that circles a rectangle around its start point.
 * act() accumulates elapsed time, which draw() uses to pick the overlay frame. A click, via
 * SmokeClickListener, pauses the circling and runs playCycle(), a one-off exit and re-entry whose
 * end callback, SmokeTweenListener, resumes it.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

public class SmokeActor extends Image 
{

    Animation<TextureRegion> frames;
    Tween moveTween;
    TweenCallback tweenCallback;

    float elapsed;

    private SmokeActor (TextureRegion image, TextureRegion[] frames, float x, float y)
    {
	super(image);

	// Pivot at half the width and three quarters of the height; a 64x80 image turns about (32,
	// 60).
	this.setOrigin(this.getWidth()*0.5f, this.getHeight()*0.75f);

	// Three frames of 0.5 s each, cycled in reverse order by getKeyFrame.
	this.frames = new Animation<TextureRegion>(0.5f, frames);
	this.frames.setPlayMode(Animation.PlayMode.LOOP_REVERSED);

	elapsed = 0.0f;
	setPosition(x, y);

	// Ten seconds per loop around a 320 by 60 rectangle; from (500, 300) it visits (660, 300),
	// (660, 360), (340, 360), (340, 300), then back to start.
	moveTween = Tween.to(this, ActorAccessor.TOWARDS, 10)
	    .waypoint(x + 160, y)
	    .waypoint(x + 160, y + 60)
	    .waypoint(x - 160, y + 60)
	    .waypoint(x - 160, y)
	    .target(x, y)
	    .ease(Linear.INOUT)
	    .repeat(-1, 0)
	    .start(GameApp.tweenManager);

	addListener(new SmokeClickListener(this));
	tweenCallback = new SmokeTweenListener(this);
    }

    public static SmokeActor create(String spriteName, float x, float y)
    {
	TextureRegion[] frames = new TextureRegion[3];
	
	for (int i = 0; i<3; i++) 
	    frames[i] = GameApp.atlas.createSprite(spriteName+"-smoke-"+(i+1));

	return new SmokeActor(GameApp.atlas.createSprite(spriteName), frames, x, y);
    }
 
    /**
     * Position and getRotation() are read before any tween runs, so the closing steps can return the actor
     * to where the click found it.
     */
    final void playCycle() {
	final float x = getX();
	final float y = getY();
	final float ang = getRotation();

	// Flips to heading 180, falls to y = -2 × height while fading, jumps to x = -2 × width at the
	// old y with zero scale, then slides back to x while growing; a 64x80 image falls to -160 and
	// reappears at x -128.
	Timeline effect = Timeline.createSequence()

	    .push(Tween.to(this, ActorAccessor.HEADING, 0.5f).target(180))

	    .beginParallel()
	    .push(Tween.to(this, ActorAccessor.Y, 2).target(-getHeight()*2))
	    .push(Tween.to(this, ActorAccessor.ALPHA, 1.0f).target(0))

	    .end()
	    .push(Tween.set(this, ActorAccessor.XY).target(-getWidth()*2, y))
	    .push(Tween.set(this, ActorAccessor.HEADING).target(-90))
	    .push(Tween.set(this, ActorAccessor.ALPHA).target(1.0f))
	    .push(Tween.set(this, ActorAccessor.SCALE).target(0f, 0f))

	    .beginParallel()
	    .push(Tween.to(this, ActorAccessor.X, 1).target(x))
	    .push(Tween.to(this, ActorAccessor.SCALE, 1.0f).target(1.0f, 1.0f))

	    .end()
	    .push(Tween.to(this, ActorAccessor.HEADING, 0.5f).target(ang))

	    .setCallback(tweenCallback);

	effect.start(GameApp.tweenManager);
    }

    @Override
    public void act(float delta) {
	super.act(delta);

	elapsed += delta;

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
	super.draw(batch, parentAlpha);
	// Drawn after super.draw, so the smoke frame lies over the base image with the same transform.
	batch.draw(frames.getKeyFrame(elapsed), 
	    getX(), getY(), getOriginX(), getOriginY(), 
	    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

}
