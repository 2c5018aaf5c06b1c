/*
 * Builds one tappable app icon for the scene: the atlas's background-icon image with the app's
 * stored icon scaled and centered on top, plus an AppDialog for that app. Input starts disabled:
 * hit() returns null until enableInput() is called, so touches reach AppLaunchListener only while
 * the group is interactive.
 */
package com.ixrebex.milanlauncher.libgdx.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;

public class AppIconGroup extends WidgetGroup{

    Image background;
    Image icon;
    AppInfo app;
    AppDialog dialog;

    boolean interactive;

    public AppIconGroup(AppInfo appIcon, DataStore bridge){
        super();

        // GameApp.atlas must already be loaded, so groups can only be built after GameApp.create() has
        // run.
        background = new Image(GameApp.atlas.createSprite("background-icon"));
        background.setOrigin(background.getWidth()/2f, background.getHeight()/2f);
        background.setPosition(0,0);

        icon = new Image(new Texture(Gdx.files.local("appIcons/app_" + String.valueOf(appIcon.getId()))));
        // Factor is 48 divided by icon.getWidth(). For example, a width of 96 gives 0.5.
        float icon_scale = 48 / icon.getWidth();
        icon.setScale(icon_scale);

        icon.setOrigin(icon.getWidth()/2f, icon.getHeight()/2f);

        // The origin is the icon's unscaled center and scaling happens around it, so the icon
        // stays centered on the background whatever its pixel size.
        icon.setPosition(background.getWidth()/2 - icon.getOriginX(), background.getHeight()/2 - icon.getOriginY());

        // Scale relative to a 1280x800 reference screen.
        float r = 1280f / Gdx.graphics.getWidth();
        float s = 800f / Gdx.graphics.getHeight();

        // Example: on a 2560 by 1600 screen, r and s are both 0.5, which halves the group; the
        // dialog gets the same factors.
        setScale(r, s);

        app = appIcon;

        dialog = new AppDialog(app, bridge);
        dialog.setIconScale(r, s);

        addActor(background);
        addActor(icon);

        addListener(new AppLaunchListener(this));

        interactive = false;
    }

    public void enableInput(){

        interactive = true;
    }

    public void disableInput(){

        interactive = false;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return (this.interactive) ? super.hit(x, y, touchable) : null;
    }
}
