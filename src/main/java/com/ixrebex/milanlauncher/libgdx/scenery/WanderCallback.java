/*
 * Returns a bird to wandering: when the moveTo timeline completes, calls wander to restart its
 * endless hover around the home point.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class WanderCallback implements TweenCallback {
    final Bird bird;

    WanderCallback(Bird bird) {
        this.bird = bird;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        if (type == TweenCallback.COMPLETE) bird.wander();
    }
}
