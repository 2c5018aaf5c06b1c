/*
 * Runs the launcher's libGDX scene for one user. The constructor fetches the user's apps and
 * scenario name through the DataStore. create() then loads that scenario's atlas and a font into
 * static fields shared with other classes, registers tween accessors, loads the user picture and
 * picks a screen by scenario name. render() clears to white, draws the screen and advances the
 * shared TweenManager, and dispose() frees the batch, user texture and screen.
 */
package com.ixrebex.milanlauncher.libgdx;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.actors.OrbitMover;
import com.ixrebex.milanlauncher.libgdx.screens.AnimatedBackgroundScreen;
import com.ixrebex.milanlauncher.libgdx.screens.BackgroundScreen;
import com.ixrebex.milanlauncher.libgdx.screens.BaseScreen;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorTweenAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.SpriteTweenAccessor;

import java.util.ArrayList;

public class GameApp implements ApplicationListener {

    DataStore bridge;
    String userKey;

    /**
     * Static so that actors such as AppIconGroup can read it; it holds a value only after create()
     * has run.
     */
    public static TextureAtlas atlas;
    public static BitmapFont font;

    private SpriteBatch batch;
    Texture texture;
    Sprite sprite;

    BaseScreen scene;

    ArrayList items;

    public String scenarioName;

    /**
     * Shared by all tweens; render() advances it once per frame by the frame's delta time.
     */
    public static TweenManager tweenManager;

    public GameApp(DataStore bridgeData, String userId){
        bridge = bridgeData;
        userKey = userId;

        // Both loads run in the constructor, before any GL context exists. Their results are only
        // used once create() runs.
        items = bridge.loadApps(userKey);

        scenarioName = bridge.loadScenarioName(userKey);
    }

    /**
     * Loads the picture stored as local file user_<id> into a 128 by 128 sprite placed at (10,
     * 10), with its origin at the center (64, 64) so rotation and scaling pivot around the middle.
     */
    private void loadUserTexture(){

        this.texture = new Texture(Gdx.files.local("user_" + userKey));

        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.sprite = new Sprite(texture);

        this.sprite.setSize(128f, 128f);

        this.sprite.setOrigin(this.sprite.getWidth()/2f, this.sprite.getHeight()/2f);

        this.sprite.setPosition(10f, 10f);
    }


    // This is called on startup.
    @Override
    public void create() {

        // Set up the atlas and font.
        atlas = new TextureAtlas(Gdx.files.internal("images/atlas/" + scenarioName + "/game.atlas"));
        font = new BitmapFont(Gdx.files.internal("data/bitmapfonts/vagroundedbold.fnt"), false);

        // These accessors tell the tween engine how to read and write Sprite, Actor and OrbitMover
        // values, so they must be registered before any tween on those types starts; each tween is
        // limited to 5 waypoints.
        Tween.registerAccessor(Sprite.class, new SpriteTweenAccessor());
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(OrbitMover.class, new ActorTweenAccessor());
        Tween.setWaypointsLimit(5);
        tweenManager = new TweenManager();

        batch = new SpriteBatch();

        loadUserTexture();

        // The scenario name that picked the atlas folder also picks the screen: "flowers" builds a
        // BackgroundScreen and "space" an AnimatedBackgroundScreen, both given the app list and
        // the bridge.
        if (scenarioName.equals("flowers")){
            scene = new BackgroundScreen(items, bridge);
        } else if (scenarioName.equals("space")){
            scene = new AnimatedBackgroundScreen(items, bridge);
        }
    }

    @Override
    public void resize(int width, int height) {

        scene.onResize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        scene.renderFrame();
        // Tweens advance after the screen has been drawn, so their changes show on the next frame.
        tweenManager.update(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void pause() {
        System.out.println("Paused!");
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        System.out.println("Disposed!");
        // Releases what create() created per instance. The static atlas and font are not disposed here.
        batch.dispose();
        texture.dispose();

        scene.dispose();
    }
}
