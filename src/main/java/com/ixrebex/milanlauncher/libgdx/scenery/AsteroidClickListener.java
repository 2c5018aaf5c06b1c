/*
 * Starts an asteroid's launch only when ClickListener accepts the press and no launch is already
 * running.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AsteroidClickListener extends ClickListener {
    private final Asteroid asteroid;


    AsteroidClickListener(Asteroid asteroid) {
        this.asteroid = asteroid;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returned unchanged, so the busy gate never alters whether the press counts as handled.
        boolean processed = super.touchDown(event, x, y, pointer, button);

        if (processed && !(asteroid.busy)) {
            asteroid.launch();
        } // if

        return processed;
    }
}
