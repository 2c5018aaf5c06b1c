package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SmokeClickListener extends ClickListener
{
    final SmokeActor smoke;

    SmokeClickListener(SmokeActor smoke) {
	super();
	this.smoke = smoke;
    }

    @Override
    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
    {
	boolean eventHandled = super.touchDown(event, x, y, pointer, button);
	if (eventHandled && !smoke.moveTween.isPaused())
	{
	    // moveTween.pause() runs before the cycle starts; SmokeTweenListener calls
	    // moveTween.resume() when the cycle completes, so the two calls stay paired.
	    smoke.moveTween.pause();
	    smoke.playCycle();
	}
	return eventHandled;
    }

}
