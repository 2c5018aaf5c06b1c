package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Completion callback of openTwins' timeline; clearing busy here is the only way the platform
 * takes another click.
 */
class TwinPlatformTweenListener implements TweenCallback
{
    private final TwinPlatform platform;

    TwinPlatformTweenListener  (TwinPlatform twins) {
	this.platform = twins;
    }

    // listen for when the icons return to their normal position
    @Override
    public void onEvent(int eventType, BaseTween source) {
	if (eventType == TweenCallback.COMPLETE) {
	    platform.busy = false;
	}
    }

}
