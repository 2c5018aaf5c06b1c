/*
 * Base for launcher screens: a scene2d Stage on a 1280 by 800 virtual area that owns the app grid
 * controller, the finger particle effect and a dimming backdrop. Subclasses fill the stage in
 * their constructors and supply drawBack and drawFront, which renderFrame calls around the stage's
 * own act and draw. startDrag and endDrag show and hide the half-transparent backdrop. Building a
 * screen makes it the input processor.
 */
package com.ixrebex.milanlauncher.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.scenery.AppGrid;

import java.util.ArrayList;

public abstract class BaseScreen extends Stage  {
    protected AppGrid controller;
    ParticleEffect fingerEffect;
    Image background;

    public BaseScreen(ArrayList shortcuts, DataStore datastore, int DEPTH) {
        super(new StretchViewport(1280, 800));
        // Centring the camera on (640, 400) puts world (0, 0) at the lower-left corner of the
        // virtual area.
        getCamera().position.set(640f, 400f, 0f);

        // Input goes to whichever screen was constructed last.
        Gdx.input.setInputProcessor(this);

        controller = new AppGrid(shortcuts, datastore);

        // create the fingerEffect object
        fingerEffect = new ParticleEffect();
        fingerEffect.load(Gdx.files.internal("data/finger.p"), GameApp.atlas);
        // Emitter 0 gets the same allowCompletion() call that touchUp makes, so it starts in the state a
        // finger release leaves it in.
        ParticleEmitter leaf = fingerEffect.getEmitters().get(0);
        leaf.allowCompletion();

        addListener(new ScreenClickListener(this));

        // background
        Texture t = new Texture("data/black.png");
        background = new Image(t);
        background.setWidth(1280f);
        background.setHeight(800f);
        // At 1280 by 800 this offset is 0; onResize reuses the formula once the backdrop may be
        // larger.
        background.setPosition(-(background.getWidth() - 1280f) / 2f, -(background.getHeight() - 800f) / 2f);
        background.setColor(0f, 0f, 0f, 0.5f);
    }

    public void onResize(int width, int height) {
        // The StretchViewport from the constructor is replaced: ExtendViewport keeps at least 1280
        // by 800 visible and widens one axis instead of distorting, on the same camera.
        setViewport(new ExtendViewport(1280, 800, getCamera()));
        getViewport().update(width, height);
        getCamera().position.set(640f, 400f, 0f);

        // resize the background also, but keep the aspect ratio
        float scale = Math.max((float)1280 / width, (float)800 / height);
        background.setWidth(scale * width);
        background.setHeight(scale * height);
        background.setPosition(-(background.getWidth() - 1280f) / 2f, -(background.getHeight() - 800f) / 2f);
    }

    public abstract void drawFront(Batch batch);
    public abstract void drawBack(Batch batch);

    @Override
    public void dispose() {
        super.dispose();
        fingerEffect.dispose();
        ((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture().dispose();
    }

    /**
     * drawBack and drawFront each get their own batch pass. The stage's act(delta) and draw() run
     * between them, so back tiles lie under every actor and front drawing lies over them.
     */
    public final void renderFrame() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Batch batch = getBatch();
        // The colour is reset before each pass so a tint left on the shared batch is not carried
        // over.
        batch.setColor(1f, 1f, 1f, 1f);
        batch.begin();

        drawBack(batch);

        batch.end();
        // Stage actors advance by this delta; drawFront reads its own delta.
        float delta = Gdx.graphics.getDeltaTime();
        act(delta);
        draw();

        batch.setColor(1f, 1f, 1f, 1f);
        batch.begin();

        drawFront(batch);

        batch.end();
    }

    public void startDrag() {
        // Added to the root as the last child, the backdrop covers every actor already on the
        // stage, and only actors added after it draw over it.
        getRoot().addActor(background);
    }

    public void endDrag() {
        getRoot().removeActor(background);
    }
}
