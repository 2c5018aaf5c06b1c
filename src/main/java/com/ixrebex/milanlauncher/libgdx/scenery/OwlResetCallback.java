/*
 * Clears the owl's busy flag when its tap timeline completes, so the next tap can start a new
 * move.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class OwlResetCallback implements TweenCallback {
    final Owl owl;

    OwlResetCallback(Owl owl) {
        this.owl = owl;
    }

    @Override
    public void onEvent(int i, BaseTween<?> source) {
        if(i == TweenCallback.COMPLETE) {
            owl.busy = false;
        }
    }
}
