/*
 * Starts a flip on a press the base ClickListener accepts, skipping it while one is already
 * running; the press result is returned unchanged.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FlipButtonListener extends ClickListener
{
    final FlipButton button;

    FlipButtonListener (FlipButton button) {
	super();
	this.button = button;
    }

    @Override
    public boolean touchDown (InputEvent event, float x, float y, int pointer, int buttonCode) 
    {
	boolean eventHandled = super.touchDown(event, x, y, pointer, buttonCode);
	if (eventHandled && !button.flipping)
	    button.flip();
	return eventHandled;
    }

}
