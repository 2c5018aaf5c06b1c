package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

class FlipOpenListener implements TweenCallback
{
    private final FlipButton button;

    FlipOpenListener  (FlipButton button) {
	this.button = button;
    }

    // once the flip completes, replay the sprite and toggle the target
    @Override
    public void onEvent (int eventType, BaseTween source) {
	// Fires after the first parallel group of flip(); opened alternates, so successive flips
	// alternate hide(), which sends the target out, and show(), which brings it back.
	if (eventType == TweenCallback.COMPLETE) {
	    CrossFadeWidget sprite = (CrossFadeWidget)button.actor;
	    sprite.setPlayMode(0);
	    sprite.play();

	    if (!button.opened) {
		button.toggleTarget.hide();
		button.opened = true;
	    }
	    else {
		button.toggleTarget.show();
		button.opened = false;
	    }
	}
    }

}
