/*
 * Starts the twins' hop on a press the base ClickListener accepts on the platform, unless a hop is
 * running; only TwinPlatformTweenListener clears busy, on completion.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TwinPlatformListener extends ClickListener
{
    private final TwinPlatform platform;

    TwinPlatformListener  (TwinPlatform twins) {
	super();
	this.platform = twins;
    }

    @Override
    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
    {
	boolean eventHandled = super.touchDown(event, x, y, pointer, button);
	if (eventHandled) {
	    if (!platform.busy) {
		platform.openTwins();
	    }
	}
	return eventHandled;
    }

}
