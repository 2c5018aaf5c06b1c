/*
 * An image with a centred origin that spins and loops around its create() position when tapped,
 * and shrinks away and grows back.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;

public class Spinner extends Image {

    private Spinner(TextureRegion region) {
        super(region);
    }

    public static Spinner create(String name, float x, float y) {
        Spinner spinner = new Spinner(GameApp.atlas.createSprite(name));
        // The centred origin makes the heading and scale tweens act about the middle of the image.
        spinner.setOrigin(spinner.getWidth()/2, spinner.getHeight()/2);
        spinner.setPosition(x, y);
        // The x and y passed in become the home point the loop returns to.
        spinner.addListener(new SpinClickListener(spinner, x, y));
        return spinner;
    }
}
