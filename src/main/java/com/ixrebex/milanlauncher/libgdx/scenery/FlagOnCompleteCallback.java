/*
 * Sets the owning AppGrid's expanded flag once the tween it is attached to completes; other event
 * types leave the flag unchanged.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FlagOnCompleteCallback implements TweenCallback {
    final AppGrid owner;

    FlagOnCompleteCallback(AppGrid owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        if (type == TweenCallback.COMPLETE) owner.expanded = true;
    }
}
