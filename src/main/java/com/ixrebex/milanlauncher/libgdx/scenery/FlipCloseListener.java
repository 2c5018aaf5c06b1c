package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

class FlipCloseListener implements TweenCallback
{
    private final FlipButton button;

    FlipCloseListener  (FlipButton button) {
	this.button = button;
    }

    // once the flip back completes, replay the sprite and restart the hover tween
    @Override
    public void onEvent(int eventType, BaseTween source) {
	if (eventType == TweenCallback.COMPLETE) {
	    CrossFadeWidget sprite = (CrossFadeWidget)button.actor;
	    sprite.setPlayMode(1);
	    sprite.play();
	    
	    // Hover restarts before flipping is cleared, so a new flip always finds a fresh hoverTween.
	    button.startHover();
	    button.flipping = false;
	}
    }

}
