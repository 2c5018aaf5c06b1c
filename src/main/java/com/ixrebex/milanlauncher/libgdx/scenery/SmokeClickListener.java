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
    public boolean a (InputEvent event, float x, float y, int pointer, int button) 
    {
	boolean eventHandled = super.a(event, x, y, pointer, button);
	if (eventHandled)
	{
	    // moveTween.f() runs before the cycle starts; SmokeTweenListener calls moveTween.g() when
	    // the cycle completes, so the two calls stay paired.
	    smoke.moveTween.f();
	    smoke.playCycle();
	}
	return eventHandled;
    }

}
