package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;

public class BluePlanet extends Image {
    /**
     * Constructor
     * @param regionName
     */
    private BluePlanet(String regionName) {
        super(GameApp.atlas.findRegion(regionName));
    }

    /**
     * Static factory for BluePlanet instances.
     * @param x0 left boundary
     * @param y0 bottom boundary
     * @return new BluePlanet at (x0, y0)
     */
    public static BluePlanet create(float x0, float y0) {
        // The region name is fixed. The centered origin makes transforms, such as the click
        // bounce, pivot on the planet's middle.
        BluePlanet planet = new BluePlanet("big-planet-blue");
        planet.setOrigin(planet.getWidth() / 2, planet.getHeight() / 2);
        planet.setPosition(x0, y0);
        planet.addListener(new PlanetClickListener(planet));

        return planet;
    }

} // BluePlanet
