/*
 * Ends a kite tap flight by restarting the sway and clearing the clicked flag, so the next tap can
 * start a new flight.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class KyteResetCallback implements TweenCallback {
    final KyteClickListener clickListener;

    KyteResetCallback(KyteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onEvent(int i, BaseTween<?> source) {
        if(i == TweenCallback.COMPLETE) {
            // The sway restarts before clicked is cleared, so a new tap always finds flyTween
            // pointing at the running sway.
            clickListener.kyte.fly();
            clickListener.kyte.clicked = false;
        }
    }
}
