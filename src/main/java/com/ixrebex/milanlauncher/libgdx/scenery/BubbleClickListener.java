/*
 * Sends a tap on the bubble to Bubble.exit() and returns the ClickListener hit result unchanged.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BubbleClickListener extends ClickListener {
    private final Bubble bubble;

    BubbleClickListener(final Bubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean touchHit = super.touchDown(event, x, y, pointer, button);
        if (touchHit) {
            // Each hit calls exit(), which pauses wander and starts a new exit sequence.
            bubble.exit();
        }
        return touchHit;
    }
}
