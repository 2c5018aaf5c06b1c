package com.ixrebex.milanlauncher.libgdx.sprites;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the group's dialog on its stage after each completed click. content.dialog must
 * already be set when the first click arrives.
 */
class AppLaunchListener extends ClickListener {
    final AppIconGroup content;

    AppLaunchListener(AppIconGroup content) {
        super();
        this.content = content;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        content.dialog.show(content.getStage());
    }
}
