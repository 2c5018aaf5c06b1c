/*
 * A group that places three owls with fixed positions and tap moves, and draws the house region
 * over them. Its preferred size is the house region's size.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;

public class OwlGroup extends WidgetGroup {

    private TextureRegion houseRegion;

    public OwlGroup() {
        super();

        houseRegion = GameApp.atlas.createSprite("owl-house");

        // All three owls stand at y 37 and x 54, 110 and 165, with tap moves 2, 0 and 1.
        Owl owl3 = Owl.create("owl-small-purple", 54, 37, 2);
        Owl owl1 = Owl.create("owl-small-blue", 110, 37, 0);
        Owl owl2 = Owl.create("owl-regular-yellow", 165, 37, 1);

        // Children added later are drawn on top, so owl2 is drawn last.
        addActor(owl3);
        addActor(owl1);
        addActor(owl2);

    }

    /**
     * getPrefWidth() and getPrefHeight() report the house region's size, not values worked out from the children.
     */
    @Override
    public float getPrefWidth() {
        return houseRegion.getRegionWidth();
    }

    @Override
    public float getPrefHeight() {
        return houseRegion.getRegionHeight();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The children are drawn first, so the house region is drawn over the owls.
        super.draw(batch, parentAlpha);
        Color color = getColor();
        // Tints with the group's colour and multiplies its alpha by the parent's, so fades on
        // ancestors also fade the house.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Drawn at the group's own x and y at the region's natural size.
        batch.draw(houseRegion, getX(), getY(), houseRegion.getRegionWidth(), houseRegion.getRegionHeight());
    }
}
