/*
 * A cross-fading widget that cycles three blue planet frames, placed by create() at a given point
 * with its origin at the bottom middle.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

public class Planet extends CrossFadeWidget {
    private Planet(TextureRegion frames[]) {
        super(2.0f, 0.5f, frames);
        setPlayMode(2);
        setBlendMode(1);
        // Starts playing as soon as the planet is built, before create() positions it.
        play();
    }

    public static Planet create(float x, float y) {
        TextureRegion[] frames = new TextureRegion[3];
        for(int i = 0; i < frames.length; i++) {
            // Loads "planet-blue-1" to "planet-blue-3" in order.
            frames[i] = GameApp.atlas.createSprite("planet-blue-" + (i+1));
        }

        Planet planet = new Planet(frames);
        // Integer division puts the pivot at the bottom middle, rounded down for odd widths.
        planet.setOrigin(frames[0].getRegionWidth()/2, 0);
        planet.setX(x);
        planet.setY(y);

        return planet;
    }
}
