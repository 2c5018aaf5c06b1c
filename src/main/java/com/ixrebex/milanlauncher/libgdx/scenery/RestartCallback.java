package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RestartCallback implements TweenCallback {
    final Asteroid asteroid;

    RestartCallback(Asteroid asteroid) {
        this.asteroid = asteroid;
    }

    @Override
    public void onEvent(int i, BaseTween baseTween) {
        // 8: tween completed
        if (i == 8) asteroid.restart();
    }
}
