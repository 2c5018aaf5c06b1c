package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;

/**
 * Three owls with states 2, 0 and 1 at x 54, 110 and 165, y 37, in front of an owl-house region.
 */
public class OwlGroup extends WidgetGroup {

    private TextureRegion houseRegion;

    public OwlGroup() {
        super();

        houseRegion = GameApp.atlas.b("owl-house");

        Owl owl3 = Owl.create("owl-small-purple", 54, 37, 2);
        Owl owl1 = Owl.create("owl-small-blue", 110, 37, 0);
        Owl owl2 = Owl.create("owl-regular-yellow", 165, 37, 1);

        c(owl3);
        c(owl1);
        c(owl2);

    }

    /**
     * B() and C() report the house region's u() and v(), not values worked out from the children.
     */
    @Override
    public float B() {
        return houseRegion.u();
    }

    @Override
    public float C() {
        return houseRegion.v();
    }

    @Override
    public void a(SpriteBatch batch, float parentAlpha) {
        // The house region is drawn after the children, with the group colour's alpha multiplied
        // by parentAlpha.
        super.a(batch, parentAlpha);
        Color color = s();
        batch.a(color.p, color.q, color.r, color.s * parentAlpha);
        batch.a(houseRegion, h(), i(), houseRegion.u(), houseRegion.v());
    }
}
