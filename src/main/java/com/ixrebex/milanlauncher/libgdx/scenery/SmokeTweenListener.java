package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Attached at the end of playCycle's timeline; only COMPLETE acts, pairing with the pause() call made
 * on click.
 */
class SmokeTweenListener implements TweenCallback
{
    final SmokeActor smoke;

    SmokeTweenListener (SmokeActor smoke) {
	this.smoke = smoke;
    }

    @Override
    public void onEvent(int eventType, BaseTween source) {
	if (eventType == TweenCallback.COMPLETE) {
	    smoke.moveTween.resume();
	}
    }
	
}
