package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;

/**
 * Image that loops a path around its start point and draws a three-frame smoke animation over
 * itself; a click plays a one-off cycle before the loop goes on.
 */
public class SmokeActor extends Image 
{

    Animation frames;
    Tween moveTween;
    TweenCallback tweenCallback;

    /**
     * Seconds since construction, fed only to the smoke animation, so its frames advance whatever
     * the tweens are doing.
     */
    float elapsed;

    private SmokeActor (TextureRegion image, TextureRegion[] frames, float x, float y)
    {
	super(image);

	this.e(this.j()*0.5f, this.k()*0.75f);

	// 0.5 seconds per frame, so one pass over the three smoke frames takes 1.5 seconds.
	this.frames = new Animation(0.5f, frames);
	this.frames.a(3);

	elapsed = 0.0f;
	a(x, y);

	// Waypoints reach 160 either side of x and 60 above y, and the path ends back at (x, y), so
	// each repeat starts where the last one ended.
	moveTween = Tween.a(this, 5, 10)
	    .b(x + 160, y)
	    .b(x + 160, y + 60)
	    .b(x - 160, y + 60)
	    .b(x - 160, y)
	    .a(x, y)
	    .a(aurelienribon.tweenengine.a.i.a)
	    .a(-1, 0)
	    .a(GameApp.tweenManager);

	a(new SmokeClickListener(this));
	tweenCallback = new SmokeTweenListener(this);
    }

    public static SmokeActor create(String spriteName, float x, float y)
    {
	TextureRegion[] frames = new TextureRegion[3];
	
	for (int i = 0; i<3; i++) 
	    frames[i] = GameApp.atlas.b(spriteName+"-smoke-"+(i+1));

	return new SmokeActor(GameApp.atlas.b(spriteName), frames, x, y);
    }
 
    /**
     * Position and r() are read before any tween runs, so the closing steps can return the actor
     * to where the click found it.
     */
    final void playCycle() {
	final float x = h();
	final float y = i();
	final float ang = r();

	Timeline effect = Timeline.p()

	    .a(Tween.a(this, 4, 0.5f).d(180))

	    .s()
	    .a(Tween.a(this, 2, 2).d(-k()*2))
	    .a(Tween.a(this, 6, 1.0f).d(0))

	    .t()
	    .a(Tween.a(this, 3).a(-j()*2, y))
	    .a(Tween.a(this, 4).d(-90))
	    .a(Tween.a(this, 6).d(1.0f))
	    .a(Tween.a(this, 7).a(0f, 0f))

	    .s()
	    .a(Tween.a(this, 1, 1).d(x))
	    .a(Tween.a(this, 7, 1.0f).a(1.0f, 1.0f))

	    .t()
	    .a(Tween.a(this, 4, 0.5f).d(ang))

	    .a(tweenCallback);

	effect.a(GameApp.tweenManager);
    }

    @Override
    public void a(float delta) {
	super.a(delta);

	// draw only reads elapsed, so it has to grow here.
	elapsed += delta;

    }

    @Override
    public void a(SpriteBatch batch, float parentAlpha) {
	super.a(batch, parentAlpha);
	// Drawn after super, so the smoke lands over the base image.
	batch.a(frames.a(elapsed), 
	    h(), i(), n(), o(), 
	    j(), k(), p(), q(), r());
    }

}
