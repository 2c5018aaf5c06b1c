package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReleaseCallback implements TweenCallback {
    final Asteroid asteroid;

    ReleaseCallback(Asteroid asteroid) {
        this.asteroid = asteroid;
    }

    @Override
    public void onEvent(int i, BaseTween baseTween) {
        // 8: tween completed
        if (i == 8) {
            // Runs when the launch tween completes. Clearing busy lets a later tap launch again.
            asteroid.tween.resume();
            asteroid.busy = false;
        }
    }
}
