/*
 * Click handler for an ExpandableSprite: each press the base ClickListener accepts flips the
 * sprite's expanded flag and changes its play mode.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExpandableClickListener extends ClickListener
{
    final ExpandableSprite sprite;

    ExpandableClickListener (ExpandableSprite sprite)
    {
	super();
	this.sprite = sprite;
    }

    @Override
    public boolean touchDown (InputEvent event, 
			      float x, 
			      float y, 
			      int pointer, 
			      int button) 
    {
	boolean eventHandled = super.touchDown(event, x, y, pointer, button);
	// A rejected press leaves expanded and the play mode untouched.
	if (eventHandled) {
	    if (sprite.expanded)
		sprite.setPlayMode(1);
	    else {
		sprite.setPlayMode(4);
		sprite.play();
	    }
	    sprite.expanded = !sprite.expanded;
	}
	return eventHandled;
    }

}
