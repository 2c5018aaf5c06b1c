/*
 * Forwards a tap on the alien sprite to Alien.jump() and passes the ClickListener hit result back
 * unchanged.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AlienClickListener extends ClickListener {
    private final Alien alien;

    AlienClickListener(final Alien alien) {
        this.alien = alien;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean touchHit = super.touchDown(event, x, y, pointer, button);
        // A jump starts only when the base listener reports a hit on the actor.
        if (touchHit) {
            alien.jump();
        }
        return touchHit;
    }
}
