package com.ixrebex.milanlauncher.libgdx.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.scenery.AppGrid;

import java.util.ArrayList;

/**
 * Uses a fixed 1280x800 virtual area. Subclasses draw behind the actors in drawBack and over them
 * in drawFront.
 */
public abstract class BaseScreen extends Stage  {
    protected AppGrid controller;
    ParticleEffect fingerEffect;
    Image background;

    public BaseScreen(ArrayList shortcuts, DataStore datastore, int DEPTH) {
        super(1280, 800, false);
        // 640,400 is the middle of the 1280x800 virtual area.
        h().a.a(640f, 400f, 0f);

        Gdx.d.setInputProcessor(this);

        controller = new AppGrid(shortcuts, datastore);

        // create the fingerEffect object
        fingerEffect = new ParticleEffect();
        fingerEffect.a(Gdx.e.internal("data/finger.p"), GameApp.atlas);
        // Emitter 0 gets the same d() call that touchUp makes, so it starts in the state a finger
        // release leaves it in.
        ParticleEmitter leaf = (ParticleEmitter) fingerEffect.b().a(0);
        leaf.d();

        a(new ScreenClickListener(this));

        // background
        Texture t = new Texture("data/black.png");
        background = new Image(t);
        background.d(1280f);
        background.e(800f);
        // Shifts the image back by half of whatever exceeds 1280x800; at exactly that size the
        // shift is 0.
        background.a(-(background.j() - 1280f) / 2f, -(background.k() - 800f) / 2f);
        background.b(0f, 0f, 0f, 0.5f);
    }

    public void onResize(int width, int height) {
        a(1280, 800, true);
        h().a.a(640f, 400f, 0f);

        // resize the background also, but keep the aspect ratio
        float scale = Math.max((float)1280 / (float)width, (float)800 / (float)height);
        background.d(scale * (float)width);
        background.e(scale * (float)height);
        background.a(-(background.j() - 1280f) / 2f, -(background.k() - 800f) / 2f);
    }

    public abstract void drawFront(SpriteBatch batch);
    public abstract void drawBack(SpriteBatch batch);

    @Override
    public void dispose() {
        super.dispose();
        fingerEffect.dispose();
    }

    /**
     * drawBack and drawFront each get their own batch pass. The stage's a(delta) and a() run
     * between them, so back tiles lie under every actor and front drawing lies over them.
     */
    public final void renderFrame() {
        Gdx.g.glClear(GL10.GL_COLOR_BUFFER_BIT);

        SpriteBatch batch = g();
        batch.a(1f, 1f, 1f, 1f);
        batch.b();

        drawBack(batch);

        batch.c();
        float delta = Gdx.b.getDeltaTime();
        a(delta);
        a();

        batch.a(1f, 1f, 1f, 1f);
        batch.b();

        drawFront(batch);

        batch.c();
    }

    public void startDrag() {
        i().c(background);
    }

    public void endDrag() {
        i().d(background);
    }
}
