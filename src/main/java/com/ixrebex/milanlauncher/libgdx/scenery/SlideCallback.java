/*
 * Hands off from seeking to sliding: keeps the destination x chosen in seekTarget and, when the
 * flight there completes, calls slideIn with it.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SlideCallback implements TweenCallback {
    final FloatingPlanet planet;
    private final float xDest;

    SlideCallback(FloatingPlanet planet, float xDest) {
        this.planet = planet;
        this.xDest = xDest;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        if (type == TweenCallback.COMPLETE) planet.slideIn(xDest);
    }
}
