package com.ixrebex.milanlauncher.libgdx.scenery;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the grid on every clicked() callback, after the base ClickListener handling.
 */
class AppGridListener extends ClickListener {
  final AppGrid grid;

  AppGridListener ( AppGrid grid) { 
    super(); 
    this.grid = grid;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) 
  {
    super.clicked(event,x,y);
    grid.toggle();
  }

}
