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
        // 8: tween completed
        if (type == 8) flock.moveRandomly();
    }
}
