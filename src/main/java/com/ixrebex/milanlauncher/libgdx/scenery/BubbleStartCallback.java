/*
 * Keeps a bubble drifting by calling startWander() each time a wander tween reports COMPLETE.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BubbleStartCallback implements TweenCallback {
    final Bubble bubble;

    BubbleStartCallback(final Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onEvent(int i, BaseTween<?> source) {
        if (i == TweenCallback.COMPLETE) {
            // Builds and starts a fresh random leg, replacing bubble.wander.
            bubble.startWander();
        }
    }
}
