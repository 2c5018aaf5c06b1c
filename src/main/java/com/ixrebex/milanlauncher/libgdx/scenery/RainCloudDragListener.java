/*
 * Lets the user drag the rain cloud sideways, storing the grab point on the cloud at drag start
 * and asking the cloud to snap onto the nearest flower when the drag stops.
 */
package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

class RainCloudDragListener extends DragListener {
    final RainCloud cloud;

    RainCloudDragListener(RainCloud cloud) {
        super();
        this.cloud = cloud;
    }

    @Override
    public void touchDragged(InputEvent event, float c, float y, int pointer) {
        super.touchDragged(event, c, y, pointer);

        if( !cloud.dragLocked ) {
            // c is the touch x local to the cloud, so adding c - dragX moves the cloud by the
            // touch's travel from the grab point. For example, grabbed at 40 and now at 55, the
            // cloud moves 15 to the right.
            float newx = event.getListenerActor().getX() + c - cloud.dragX;
            event.getListenerActor().setX(newx);
        }
    }

    @Override
    public void dragStart(InputEvent event, float x, float y, int pointer) {
        super.dragStart(event, x, y, pointer);

        cloud.dragX = x;
        cloud.dragY = y;
    }

    @Override
    public void dragStop(InputEvent event, float x, float y, int pointer) {
        super.dragStop(event, x, y, pointer);
        cloud.snapToNearestFlower();
    }

}
