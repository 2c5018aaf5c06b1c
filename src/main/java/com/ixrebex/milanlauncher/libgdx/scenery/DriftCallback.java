/*
 * Chains drifts: when a drift tween completes, calls drift on the planet to start another random
 * path; other event types are ignored.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class DriftCallback implements TweenCallback {
    final FloatingPlanet planet;

    DriftCallback(FloatingPlanet planet) {
        this.planet = planet;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        if (type == TweenCallback.COMPLETE) planet.drift();
    }
}
