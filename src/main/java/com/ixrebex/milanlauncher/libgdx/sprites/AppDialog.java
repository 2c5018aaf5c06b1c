package com.ixrebex.milanlauncher.libgdx.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.ixrebex.milanlauncher.libgdx.Assets;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.screens.BaseScreen;

public class AppDialog extends Dialog {
    Texture icon;
    DataStore listener;
    boolean launched = false;

    float baseScaleX = 1280.0f/Gdx.graphics.getWidth();
    float baseScaleY = 800.0f/Gdx.graphics.getHeight();
    float iconScaleX = 1.0f;
    float iconScaleY = 1.0f;

    public AppDialog(AppInfo app, final DataStore listener) {
        super("", new WindowStyle(Assets.font, Color.c, new NinePatchDrawable(Assets.atlas
                .c("dialogninepatch"))));
        this.listener = listener;

        a(new Label(app.title, new LabelStyle(Assets.font, Color.i)));

        SpriteDrawable drawable = new SpriteDrawable(Assets.atlas.b("play"));
        a(new Button(drawable, drawable), app);

        // Each dialog loads its own icon texture from local storage, keyed by package name.
        icon = new Texture(Gdx.files.local("appIcons/app_" + app.getPackageName()));

        // baseIconScale makes icon.c() times the scale equal 48. For example, a c() of 96 gives
        // 0.5.
        float baseIconScale = 48.0f/icon.c();
        iconScaleX = baseIconScale;
        iconScaleY = baseIconScale;

        // This listener decides between launching and dismissing based on where the click lands.
        a(new AppDismissListener(this, app));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // parentAlpha is ignored, so the dialog draws at full opacity even under a fading parent.
        super.draw(batch, 1.0f);

        // Centres the scaled icon on h() and on the line at i()+k().
        batch.draw(icon, h() - icon.c()/2*iconScaleX, i()+k() - icon.d()/2*iconScaleY,
                icon.c()*iconScaleX, icon.d()*iconScaleY);
    }

    @Override
    protected void result(Object object) {
        // f_() runs before the launch check, so endDrag happens even on a repeat result or a
        // non-AppInfo object.
        f_();
        // launched stops a second saveValue before the next show() resets it.
        if( object instanceof AppInfo && !launched ) {
            final AppInfo app = (AppInfo)object;

            listener.saveValue(app.key, app.value);
            launched = true;
        }
    }

    @Override
    public Dialog show(Stage stage) {
        // Each show allows exactly one launch.
        launched = false;

        // A non-null stage that is not a BaseScreen throws ClassCastException here. startDrag is
        // paired with endDrag in f_().
        BaseScreen screen = (BaseScreen)stage;
        if(screen != null)
            screen.startDrag();

        return super.show(stage);
    }

    @Override
    public void f_() {
        // The same cast rule applies to d(). A null d() skips endDrag.
        BaseScreen screen = (BaseScreen)d();
        if(screen != null)
            screen.endDrag();

        super.f_();
    }

    public void setIconScale(float scaleX, float scaleY) {
        // scaleX and scaleY multiply the base 48-unit scale. For example, setIconScale(2, 2) with
        // a c() of 96 gives 1.0.
        float baseIconScale = 48.0f/icon.c();
        iconScaleX = scaleX*baseIconScale;
        iconScaleY = baseIconScale*scaleY;
    }
}
