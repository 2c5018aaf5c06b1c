/*
 * Bounces the whole PlanetGroup when a press on its planet image is accepted.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

class PlanetGroupClickListener extends ClickListener {
    private final PlanetGroup planetGroup;

    /**
     * Constructor.
     * @param planetGroup
     */
    PlanetGroupClickListener(PlanetGroup planetGroup) {
        this.planetGroup = planetGroup;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean processed = super.touchDown(event, x, y, pointer, button);

        // Over 2 seconds the group's scale passes 0.9 and settles at 1 with Bounce.OUT, so the
        // aliens and ship scale with the planet around the group origin. The result passes through
        // unchanged.
        if (processed) {
            // -- bounce
            Tween.to(planetGroup, ActorAccessor.SCALE, 2.f).waypoint(0.9f, 0.9f).target(1.f, 1.f).ease(Bounce.OUT).start(GameApp.tweenManager);

        }
        return processed;
    }

}
