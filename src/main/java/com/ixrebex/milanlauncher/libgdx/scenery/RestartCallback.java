/*
 * Loops an asteroid: when its path tween completes, calls restart to choose a new random path and
 * start it.
 */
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
        if (i == TweenCallback.COMPLETE) asteroid.restart();
    }
}
