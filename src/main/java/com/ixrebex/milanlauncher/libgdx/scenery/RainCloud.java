/*
 * Implements a draggable rain cloud that waters the flower beneath its centre. create loads the
 * cloud image and its frames, builds the group, and sets garden only after the constructor
 * returns. Each act asks findFlowerUnderCloud for the flower under the cloud, calls requestBloom
 * on it, and then either positions the rain or lets it finish. draw paints the animated body and
 * then the static cloud image. The rain is drawn separately through renderRain, and dispose frees
 * the particle effect.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.CrossFadeWidget;

public class RainCloud extends WidgetGroup {
    /**
     * Tracks whether rain is falling, so the emitter is started only when raining goes from false
     * to true, not restarted every frame.
     */
    boolean raining = false;
    FlowerGarden garden;
    ParticleEffect rain = new ParticleEffect();

    /**
     * Checked by RainCloudDragListener before each horizontal move.
     */
    boolean dragLocked;
    /**
     * dragX keeps the local touch x from the start of the drag and serves as the grab offset while
     * dragging.
     */
    float dragX, dragY;

    boolean pinned;
    TextureRegion cloudRegion;
    CrossFadeWidget body;

    private RainCloud(TextureRegion cloudImage, TextureRegion[] bodyFrames, float x, float y) {
        rain.load(Gdx.files.internal("data/irrigation.p"), GameApp.atlas);
        // allowCompletion stops continuous emission, so nothing rains until findFlowerUnderCloud
        // starts the emitter.
        rain.getEmitters().get(0).allowCompletion();

        dragLocked = false;
        /* cloudImage position in world */
        setX(x);
        setY(y);

        cloudRegion = cloudImage;

        body = new CrossFadeWidget(0.5f, 0.2f, bodyFrames);

        // The origin x is half the cloud image width; snapping and flower detection add it to
        // getX() to get the cloud's centre.
        setOrigin(cloudImage.getRegionWidth()/2, 0);
        pinned = false;

        addListener(new RainCloudDragListener(this));
        addActor(body);
        body.setPlayMode(2);
        body.play();
    }

    /**
     * Moves the cloud horizontally onto the center of the nearest flower.
     */
    final void snapToNearestFlower() {
        /* the +getOriginX() bit is because getX() is the bottom left corner */
        float key = getX() + getOriginX();
        // The first flower is the starting candidate and the test is strict less-than, so ties
        // keep the earlier flower. For example, with the centre at 300 and flowers at 230 and 370,
        // both are 70 away and 230 wins.
        float snapTo = garden.flowers[0].getX() + garden.flowers[0].getOriginX();
        float dist = Math.abs(snapTo - key);

        for( int i = 0; i < garden.flowers.length; i++) {
            float testX = garden.flowers[i].getX() + garden.flowers[i].getOriginX();
            float offset = Math.abs(testX - key);

            if( offset < dist ) {
                dist = offset;
                snapTo = testX;
            }
        }

        // A new snap tween starts on every drag end without cancelling an earlier one. It moves the
        // left edge, so the cloud's centre lands on snapTo.
        Tween.to(this, ActorAccessor.X, 0.5f)
                .target(snapTo - getOriginX()).start(GameApp.tweenManager);
    }

    private Flower findFlowerUnderCloud() {
        /* the +getOriginX() bit is because getX() is the bottom left corner */
        float minX = getX();
        // The cloud's test point is maxX. A flower matches when maxX lies strictly inside flowerX
        // ± getWidth()/4.
        float maxX = minX + getOriginX();

        for( int i = 0; i < garden.flowers.length; i++) {
            // The window is a quarter of the flower width each side, so for a 100-wide flower the
            // cloud centre must lie strictly between flowerX-25 and flowerX+25.
            float testX = garden.flowers[i].getWidth()/4.0f;
            float flowerX = garden.flowers[i].getX() + garden.flowers[i].getOriginX();

            // The first matching flower is returned even when it is already open; raining then
            // goes false, but act still calls requestBloom on it.
            if( maxX > (flowerX - testX) && maxX < (flowerX + testX)) {
                /* rain only while the flower below is still closed */
                if( !garden.flowers[i].isOpened() ) {
                    if(!raining) {
                        rain.getEmitters().get(0).start();
                    }

                    raining = true;
                } else {
                    raining = false;
                }

                return garden.flowers[i];
            }
        }

        // With no flower under the cloud, raining goes false, so act lets the rain finish.
        raining = false;

        return null;
    }

    public static RainCloud create(String atlasKey, FlowerGarden garden, int arms,
                                   float centerX, float centerY) {
         Sprite cloud = GameApp.atlas.createSprite(atlasKey);
         TextureRegion[] filmStrip = new TextureRegion[arms];

         // Frames are named key-1 to key-arms and stored at indexes 0 to arms-1.
         for( int i = 1; i < arms+1; i++) {
             filmStrip[i-1] = GameApp.atlas.createSprite(atlasKey + "-" + i);
         }

        RainCloud instance = new RainCloud(cloud, filmStrip, centerX, centerY);
        // garden is read by act and snapToNearestFlower, so it must be set before the first frame
        // or drag.
        instance.garden = garden;
        return instance;
    }

    @Override
    public float getPrefWidth() {
        return cloudRegion.getRegionWidth();
    }

    @Override
    public float getPrefHeight() {
        return cloudRegion.getRegionHeight();
    }

    public void dispose() {
        rain.dispose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Requesting every frame while the cloud sits over a flower keeps it growing, since Flower
        // clears the request in each act.
        Flower nearest = findFlowerUnderCloud();
        if( nearest != null )
            nearest.requestBloom();

        if(raining) {
            // nearest is non-null here because raining is only true right after a match; the rain
            // x follows the flower's centre line and y stays at 100.
            rain.setPosition(nearest.getX()+nearest.getOriginX(), 100);
        } else {
            // allowCompletion lets drops already emitted finish falling rather than vanish.
            rain.getEmitters().get(0).allowCompletion();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        final Color color = getColor();
        // The group's tint is applied with the parent alpha folded in, and super.draw has already
        // drawn the body, so the cloud image lands on top.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        batch.draw(cloudRegion, getX(), getY(), cloudRegion.getRegionWidth(), cloudRegion.getRegionHeight() );
    }

    public void renderRain(Batch batch) {
        // ParticleEffect.draw advances the effect by the delta it is given, so renderRain must run
        // once per frame for the rain to move at normal speed.
        final float deltaTime = Gdx.graphics.getDeltaTime();
        rain.draw(batch, deltaTime);
    }
}
