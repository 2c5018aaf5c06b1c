/*
 * Bounces a BluePlanet's scale when a press on it is accepted.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

class PlanetClickListener extends ClickListener {
    private final BluePlanet planet;

    /**
     * Constructor.
     * @param planet
     */
    PlanetClickListener(BluePlanet planet) {
        this.planet = planet;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean processed = super.touchDown(event, x, y, pointer, button);

        // Only accepted presses bounce. Over 2 seconds the scale passes 0.8 and returns to 1 with
        // Bounce.OUT, around the centre origin set in BluePlanet.create. The result is returned
        // unchanged, so handling is unaffected.
        if (processed) {
            // -- bounce
            Tween.to(planet, ActorAccessor.SCALE, 2.f).waypoint(0.8f, 0.8f).target(1.f, 1.f).ease(Bounce.OUT).start(GameApp.tweenManager);
        }
        return processed;
    }
}
