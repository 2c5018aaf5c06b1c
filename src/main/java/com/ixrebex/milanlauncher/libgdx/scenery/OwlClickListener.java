package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;

class OwlClickListener extends ClickListener {
    final Owl owl;

    OwlClickListener(Owl owl) {
        this.owl = owl;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean touchHit = super.touchDown(event, x, y, pointer, button);
        // busy blocks a second timeline while one is running. OwlResetCallback clears it when that
        // timeline completes.
        if (touchHit && !owl.busy) {
            owl.buildTimeline(owl.state).start(GameApp.tweenManager);
            owl.busy = true;
        }
        return touchHit;
    }
}
