package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import aurelienribon.tweenengine.equations.Cubic;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;

public class FlowerGarden extends WidgetGroup {
    /**
     * Holds the row of flowers, the bee and the rain cloud.
     */

    Flower[] flowers;
    FloatingPlanet bee;
    RainCloud rainCloud;

    public FlowerGarden(float x, float y) {
        // The six flowers must match the six row anchors.
        flowers = new Flower[6];

        /* x anchors of the six flowers */
        float[] rowAnchors = new float[6];

        float paddingWidth = 20.0f;
        // spaceWidth = 1280/6 − 10 ≈ 203.3. The anchors are therefore about 20, 223.3, 426.7, 630,
        // 833.3 and 1036.7.
        float spaceWidth = 1280.0f/6.0f - paddingWidth/2.0f;
        for( int i = 0; i < rowAnchors.length; i++) {
            rowAnchors[i] = i*spaceWidth + paddingWidth;
        }

        // Frame counts must match the atlas, for example flower-small-purple-1 through -3.
        flowers[0] = Flower.create("flower-small-purple", 3, rowAnchors[0], 0);
        flowers[1] = Flower.create("flower-regular-blue", 4, rowAnchors[1], 0);
        flowers[2] = Flower.create("flower-regular-yellow", 4, rowAnchors[2], 0);
        flowers[3] = Flower.create("flower-regular-red", 4, rowAnchors[3], 0);
        flowers[4] = Flower.create("flower-small-yellow", 3, rowAnchors[4], 0);
        flowers[5] = Flower.create("flower-regular-purple", 4, rowAnchors[5], 0);

        bee = FloatingPlanet.create("bee", 0, 100, 1280, 300);
        bee.setPosition(640, 100);

        // The cloud starts at the last flower's getX() value, and flowers must exist before this
        // line.
        rainCloud = RainCloud.create("cloud-purple-rain", this, 4, flowers[5].getX(), 260);

        /* create the floating motion of the rain cloud */
        Tween.to(rainCloud, ActorAccessor.Y, 3.5f)
                .target(240).ease(Cubic.INOUT).repeatYoyo(-1, 0.0f).start(GameApp.tweenManager);

        // Flowers are added before the bee and cloud.
        for( int i = 0; i < flowers.length; i++ )
            addActor(flowers[i]);

        addActor(bee);
        addActor(rainCloud);

        /* Flower garden is a scene2d actor; set position in scene */
        setX(x);
        setY(y);
    }

    @Override
    public float getPrefWidth() {
        return 0.0f;
    }

    @Override
    public float getPrefHeight() {
        return 0.0f;
    }

    public void disposeRain() {
        rainCloud.dispose();
    }

    @Override
    public void act(float delta) {
        // super runs first, so flowers update before the bee picks a target.
        super.act(delta);

        /* while the bee is idle, send it to the first opened flower */
        if( !bee.isSeeking() ) {
            // The lowest-index opened flower wins. The bee is not retargeted while it is seeking.
            for( int i = 0; i < flowers.length; i++) {
                if( flowers[i].isOpened() ) {
                    bee.seekTarget(flowers[i]);
                    return;
                }
            }
        }
    }

    public void renderRain(Batch batch) {
        rainCloud.renderRain(batch);
    }
}
