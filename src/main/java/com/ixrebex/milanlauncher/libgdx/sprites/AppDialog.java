package com.ixrebex.milanlauncher.libgdx.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.screens.BaseScreen;

public class AppDialog extends Dialog {
    Texture icon;
    DataStore bridge;
    boolean launched = false;

    float baseScaleX = 1280.0f/Gdx.graphics.getWidth();
    float baseScaleY = 800.0f/Gdx.graphics.getHeight();
    float iconScaleX = 1.0f;
    float iconScaleY = 1.0f;

    public AppDialog(AppInfo app, final DataStore bridge) {
        super("", new WindowStyle(GameApp.font, Color.BLACK, new NinePatchDrawable(GameApp.atlas
                .createPatch("dialogninepatch"))));
        this.bridge = bridge;

        text(new Label(app.getLabel(), new LabelStyle(GameApp.font, Color.DARK_GRAY)));

        SpriteDrawable drawable = new SpriteDrawable(GameApp.atlas.createSprite("play"));
        button(new Button(drawable, drawable), app);

        // Each dialog loads its own icon texture from local storage, keyed by the app's icon file id.
        icon = new Texture(Gdx.files.local("appIcons/app_" + app.getId()));

        // baseIconScale makes icon.getWidth() times the scale equal 48. For example, a width of 96 gives
        // 0.5.
        float baseIconScale = 48.0f/icon.getWidth();
        iconScaleX = baseIconScale;
        iconScaleY = baseIconScale;

        // This listener decides between launching and dismissing based on where the click lands.
        addListener(new AppDismissListener(this, app));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // parentAlpha is ignored, so the dialog draws at full opacity even under a fading parent.
        super.draw(batch, 1.0f);

        // Centres the scaled icon on getX() and on the line at getY()+getHeight().
        batch.draw(icon, getX() - icon.getWidth()/2*iconScaleX, getY()+getHeight() - icon.getHeight()/2*iconScaleY,
                icon.getWidth()*iconScaleX, icon.getHeight()*iconScaleY);
    }

    @Override
    protected void result(Object object) {
        // hide() runs before the launch check, so endDrag happens even on a repeat result or a
        // non-AppInfo object.
        hide();
        // launched stops a second launchApp before the next show() resets it.
        if( object instanceof AppInfo && !launched ) {
            final AppInfo app = (AppInfo)object;

            bridge.launchApp(app.getPackageName(), app.getClassName());
            launched = true;
        }
    }

    @Override
    public Dialog show(Stage stage) {
        // Each show allows exactly one launch.
        launched = false;

        // A non-null stage that is not a BaseScreen throws ClassCastException here. startDrag is
        // paired with endDrag in hide().
        BaseScreen screen = (BaseScreen)stage;
        if(screen != null)
            screen.startDrag();

        return super.show(stage);
    }

    @Override
    public void hide() {
        // The same cast rule applies to getStage(). A null getStage() skips endDrag.
        BaseScreen screen = (BaseScreen)getStage();
        if(screen != null)
            screen.endDrag();

        super.hide();
    }

    public void setIconScale(float scaleX, float scaleY) {
        // scaleX and scaleY multiply the base 48-unit scale. For example, setIconScale(2, 2) with
        // a width of 96 gives 1.0.
        float baseIconScale = 48.0f/icon.getWidth();
        iconScaleX = scaleX*baseIconScale;
        iconScaleY = baseIconScale*scaleY;
    }
}
