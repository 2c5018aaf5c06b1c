/*
 * Drives the finger particle effect from touches on the whole stage and closes the app grid on a
 * click. touchDown starts emitter 0 at the touch point, touchDragged moves the effect with the
 * finger and touchUp lets emitter 0 run out. It reads the screen's package-level fields directly.
 */
package com.ixrebex.milanlauncher.libgdx.screens;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ScreenClickListener extends ClickListener {

    final BaseScreen screen;

    ScreenClickListener(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        screen.fingerEffect.setPosition(x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The emitter starts only when ClickListener accepts the press.
        boolean result = super.touchDown(event, x, y, pointer, button);

        if (result) {
            // start the "leaf" emitter
            ParticleEmitter leaf = screen.fingerEffect.getEmitters().get(0);
            leaf.start();
            screen.fingerEffect.setPosition(x, y);
        }

        return result;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // A click anywhere on the stage that reaches this listener collapses an open grid.
        if ((screen.controller != null) && (screen.controller.isOpen())) {
            // dismiss the grid
            screen.controller.collapse();
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // touchUp always calls allowCompletion() on emitter 0, even when touchDown returned false.
        super.touchUp(event, x, y, pointer, button);

        // kill the "leaf" emitter
        ParticleEmitter leaf = screen.fingerEffect.getEmitters().get(0);
        leaf.allowCompletion();
    }
}
