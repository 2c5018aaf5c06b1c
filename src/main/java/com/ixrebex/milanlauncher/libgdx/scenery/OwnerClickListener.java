/*
 * Collapses the owning AppGrid on every click, whatever the click position, without passing the
 * event to ClickListener's own clicked.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OwnerClickListener extends ClickListener {
    final AppGrid owner;

    OwnerClickListener(AppGrid owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.collapse();
    }
}
