/*
 * Handles a click on an app dialog. A click inside the dialog's bounds, in local coordinates,
 * passes the app to result, which launches it; a click outside only hides the dialog.
 */
package com.ixrebex.milanlauncher.libgdx.sprites;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AppDismissListener extends ClickListener {
    final AppDialog dialog;
    private final AppInfo app;

    AppDismissListener(AppDialog dialog, AppInfo app) {
        super();
        this.dialog = dialog;
        this.app = app;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // The lower bounds are inclusive and the upper bounds exclusive, so a click exactly at the
        // width or height counts as outside.
        if( x >= 0.0f && x < dialog.getWidth() &&
                y >= 0.0f && y < dialog.getHeight()) {
            dialog.result(app);
        } else {
            dialog.hide();
        }
    }
}
