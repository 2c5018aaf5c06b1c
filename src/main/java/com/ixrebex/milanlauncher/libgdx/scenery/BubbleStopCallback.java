package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * On completion it calls resume() on whatever tween bubble.wander holds at that moment.
 */
class BubbleStopCallback implements TweenCallback {
    final Bubble bubble;

    BubbleStopCallback(final Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onEvent(int i, BaseTween<?> source) {
        if (i == TweenCallback.COMPLETE) {
            bubble.wander.resume();
        }
    }
}
