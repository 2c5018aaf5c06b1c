/*
 * Ends an asteroid launch: when the spin tween completes, resumes the paused path tween and clears
 * busy so the next touch can launch again.
 */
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
        if (i == TweenCallback.COMPLETE) {
            asteroid.tween.resume();
            asteroid.busy = false;
        }
    }
}
