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
        // 8: tween completed
        if (type == 8) bird.wander();
    }
}
