/*
 * On a press the base ClickListener accepts on the right twin, runs closeTwins(); the busy flag is
 * not checked, and the press result passes through.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RightTwinListener extends ClickListener
{
    private final TwinPlatform platform;

    RightTwinListener  (TwinPlatform twins) {
	super();
	this.platform = twins;
    }

    @Override
    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
    {
	boolean eventHandled = super.touchDown(event, x, y, pointer, button);
	if (eventHandled)
	    platform.closeTwins();
	return eventHandled;
    }

}
