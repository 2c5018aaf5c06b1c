/*
 * Loops the flock: when its path tween completes, calls moveRandomly to start a new random
 * crossing; other event types are ignored.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FlockCallback implements TweenCallback {
    final BirdFlock flock;

    FlockCallback(BirdFlock flock) {
        this.flock = flock;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        if (type == TweenCallback.COMPLETE) flock.moveRandomly();
    }
}
