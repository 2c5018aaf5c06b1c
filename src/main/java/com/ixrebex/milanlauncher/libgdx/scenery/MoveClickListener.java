/*
 * On a touch that ClickListener accepts, gives each of the flock's three birds a different pair of
 * ±1 values through moveTo. It returns the base result unchanged, so scene2d keeps tracking the
 * touch as usual.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MoveClickListener extends ClickListener {
    final BirdFlock controls;

    MoveClickListener(BirdFlock controls) {
        super();
        this.controls = controls;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean val = super.touchDown(event, x, y, pointer, button);

        if( val ) {
            controls.yellowBird.moveTo(-1, -1);
            controls.blueBird.moveTo(1, 1);
            controls.purpleBird.moveTo(-1, 1);
        }
        return val;
    }
}
