/*
 * Builds a daytime scene: a fixed 32-tile background, clouds, owls, kite, bird flock, flower
 * garden and two bubble sprites, with the app grid controller anchored to the first cloud.
 * drawBack lays the tiles under the stage, drawFront draws the garden's rain and then the finger
 * effect over it, and dispose releases the rain after the base resources.
 */
package com.ixrebex.milanlauncher.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.scenery.BirdFlock;
import com.ixrebex.milanlauncher.libgdx.scenery.Bubble;
import com.ixrebex.milanlauncher.libgdx.scenery.Cloud;
import com.ixrebex.milanlauncher.libgdx.scenery.FlowerGarden;
import com.ixrebex.milanlauncher.libgdx.scenery.Kyte;
import com.ixrebex.milanlauncher.libgdx.scenery.OwlGroup;

import java.util.ArrayList;

public class BackgroundScreen extends BaseScreen {
    TextureRegion frames[] = new TextureRegion[32];
    FlowerGarden garden;

    public BackgroundScreen(ArrayList shortcuts, DataStore datastore) {
        super(shortcuts, datastore, 3);

        // Tile n loads region "bg-00" to "bg-31", so the array index matches the name.
        for (int n=0; n<32; n++) {
            String frameNumber = String.format("%02d", n);
            frames[n] = new TextureRegion(GameApp.atlas.createSprite("bg-" + frameNumber));
        }

        Cloud cloud1 = new Cloud(1f, 40f, 580f);
        Cloud cloud2 = new Cloud(0.8f, 320f, 500f);
        Cloud cloud3 = new Cloud(0.8f, 490f, 630f);
        Cloud cloud4 = new Cloud(0.8f, 690f, 510f);
        Cloud cloud5 = new Cloud(0.3f, 960f, 680f);
        Cloud cloud6 = new Cloud(0.5f, 1080f, 660f);
        Bubble ladybug = Bubble.create("ladybug", 100f, 100f, 10f, 10f, 600f, 600f, true);
        Bubble butterfly = Bubble.create("butterfly", 640f, 400f, 0f, 0f, 1280f, 800f, true);
        OwlGroup owls = new OwlGroup();
        // The owl group gets its position after construction, through setX and setY.
        owls.setX(800f);
        owls.setY(400f);
        Kyte kyte = new Kyte(120f, 240.00002f);
        BirdFlock birdFlock = new BirdFlock();

        // 000f is zero; the garden sits at the origin.
        float poppyFieldX = 000f;
        float poppyFieldY = 000f;
        // Kept in a field because drawFront and dispose use it.
        garden = new FlowerGarden(poppyFieldX, poppyFieldY);

        addActor(cloud1);
        addActor(cloud2);
        addActor(cloud3);
        addActor(cloud4);
        // cloud6 is added before cloud5, so cloud5 draws over it.
        addActor(cloud6);
        addActor(cloud5);
        addActor(owls);
        addActor(kyte);
        addActor(birdFlock);
        addActor(garden);
        addActor(ladybug.getActor());
        addActor(butterfly.getActor());

        // Added last, the grid draws above every actor and is hit-tested first.
        controller.anchorTo(cloud1, cloud1.getWidth() / 2f, cloud1.getHeight() / 2f);
        addActor(controller);
    }

    @Override
    public void drawFront(Batch batch) {
        float delta = Gdx.graphics.getDeltaTime();

        // Rain is drawn after the stage, so it covers all actors; the finger effect comes next and
        // lies over the rain.
        garden.renderRain(batch);

        fingerEffect.draw(batch, delta);
    }

    @Override
    public void drawBack(Batch batch) {
        for (int n=0; n<32; n++) {
            // background
            int i = n % 8;
            int j = n / 8;
            // Same 8-by-4 layout as the animated screen: n = 31 goes to (1240, 0).
            batch.draw(frames[n], (i * 200) - 160, 600 - (j * 200));
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Runs after the base dispose has released the finger effect and backdrop texture.
        garden.disposeRain();
    }
}
