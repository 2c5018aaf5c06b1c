package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.sprites.ActorAccessor;
import com.ixrebex.milanlauncher.libgdx.sprites.AppIconGroup;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;
import com.ixrebex.milanlauncher.libgdx.sprites.SpriteTweenAccessor;

import java.util.ArrayList;

// simple app view with a grid container
public class AppGrid extends WidgetGroup
{

  /**
   * Base sizes for a 1280x800 layout; initLayout rescales them.
   */
  private float cellWidth = 150;
  private float cellHeight = 130;

  int cellCount = 0;

  AppIconGroup[] items;
  Actor anchor = null;
  Sprite indicator;
  Sprite arrow;
  float offsetX, offsetY;
  boolean expanded;


  public AppGrid(ArrayList apps, DataStore dstore)
  {
    // Runs after initLayout, so capacity uses the scaled cells: at 1280x800, 780/130 gives 6
    // rows, 1260/150 gives 8 columns, 48 items; apps past that are dropped.
    initLayout();
    cellCount = Math.min(computeCapacity(), apps.size());
    items = new AppIconGroup[cellCount];

    for (int i=0; i<cellCount; i++)
    {
      AppIconGroup item = new AppIconGroup((AppInfo)apps.get(i), dstore);
      items[i] = item;
      this.addActor(item);
    }
  }

  final void toggle() {

    if (expanded)
      collapse();
    else
      expand();
  }

  private void initLayout()
  {
    // On a 640x400 screen both scales are 2, so cells become 300x260.
    float xScale = 1280.0f/Gdx.graphics.getWidth();
    float yScale = 800.0f/Gdx.graphics.getHeight();

    // scale cell size to the screen resolution

    cellWidth = cellWidth*xScale;
    cellHeight = cellHeight*yScale;

    this.setColor(1,1,1,0);
    this.addListener(new OwnerClickListener(this));

    indicator = GameApp.atlas.createSprite("apps_indicator");
    indicator.setPosition(0,0);

    Tween.to(indicator, SpriteTweenAccessor.SCALE_TWEEN, 1.0f)
      .target(0.8f,0.8f)
      .repeatYoyo(-1,0)
      .start(GameApp.tweenManager);

    arrow = GameApp.atlas.createSprite("arrow_indicator");
  }

  private int computeCapacity()
  {
    // Cells fit in 1260x780, leaving 20 units spare in each dimension of 1280x800.
    int rows = (int)(780/cellHeight);
    int cols = (int)(1260/cellWidth);
    return rows*cols;
  }

  private Tween moveTo(AppIconGroup item, float x, float y)
  {
    return Tween.to(item, ActorAccessor.XY, MathUtils.random(0.5f, 1.5f))
      .target(x,y)
      ;
  }

  public void collapse()
  {
    Timeline m = Timeline.createParallel();

    for (int i=0; i<cellCount; i++)
    {
      // All items head to (0,0) and lose input at once; expanded turns false right away, while the
      // tweens still run.
      m.push(Tween.to(items[i], ActorAccessor.XY, 1.0f).target(0, 0));
      items[i].disableInput();
    }

    m.push(Tween.to(this, ActorAccessor.ALPHA, 1).target(0)).start(GameApp.tweenManager);
    expanded = false;
  }

  public void expand()
  {
    // Uses the scaled cell size, so these are the counts computeCapacity used.
    int rows = (int)(780/cellHeight);
    int cols = (int)(1260/cellWidth);

    Timeline m = Timeline.createParallel();

    switch (computeDirection())
    {
      case 0: // right up
	for (int i=0; i<cellCount; i++)
	{
	  // Row by row: with 8 columns, item 9 goes to column 1, row 1.
	  int col = i%cols;
	  int row = (i/cols);

	  m.push(moveTo(items[i], col*-cellWidth,row*-cellHeight));
	}
	break;

      case 1: // left up
	for (int i=0; i<cellCount; i++)
	{
	  int col = i%cols;
	  int row = (i/cols);

	  m.push(moveTo(items[i], col*cellWidth,row*-cellHeight));
	}
	break;

      case 2: // right down
	for (int i=0; i<cellCount; i++)
	{
	  // Column by column: with 6 rows, item 7 goes to column 1, row 1.
	  int col = i/rows;
	  int row = i%rows;

	  m.push(moveTo(items[i], col*-cellWidth, row*cellHeight));
	}
	break;

      case 3: // left down
	for (int i=0; i<cellCount; i++)
	{
	  int col = i/rows;
	  int row = i%rows;

	  m.push(moveTo(items[i], col*cellWidth,row*cellHeight));
	}
	break;
    }

    m.push(Tween.to(this, ActorAccessor.ALPHA, 1).target(1)).start(GameApp.tweenManager)
	.setCallback(new FlagOnCompleteCallback(this));

    // Input comes back as soon as the timeline starts, before items reach their cells.
    for (int i=0; i<cellCount; i++)
      items[i].enableInput();

  }

  public boolean isOpen()
  {
    return expanded;
  }

  // compute expansion direction
  public int computeDirection()
  {
    // anchor must be set by anchorTo first. The 640 and 400 split is half of 1280x800. Besides
    // returning the case, this calls setX() and setY() with 10 near the low edge, or 1270-cellWidth and
    // 790-cellHeight near the high edge.
    float x = anchor.getX();
    float y = anchor.getY();
    int dir;

    if (x<640) {
      setX(10);
      if (y<400) {
	setY(10);
	dir =  3; // left to up
      }
      else  {
	setY(790-cellHeight);
	dir =  1; // left to down
      }
    }
    else {
      setX(1270-cellWidth);
      if (y<400) {
	setY(10);
	dir =  2; // right to up
      }
      else  {
	setY(790-cellHeight);
	dir =  0; // right to down
      }
    }

    return dir;
  }

  @Override
  public void draw(Batch batch, float parentAlpha)
  {
    if (!expanded)
    {
      // The batch gets a copy of the group colour with its last component inverted, so 0.25
      // becomes 0.75; clr is put back afterwards, so later draws keep it.
      Color clr = this.getColor();
      batch.setColor(new Color(clr.r, clr.g, clr.b, 1.0f - this.getColor().a));
      batch.draw(indicator,
	anchor.getX()+offsetX-indicator.getWidth()/2.0f, anchor.getY()+offsetY-indicator.getHeight()/2.0f,
	indicator.getWidth()/2.0f, indicator.getHeight()/2.0f,
	indicator.getWidth(), indicator.getHeight(), indicator.getScaleX(), indicator.getScaleY(),
	0.0f);

      batch.setColor(clr);
    }

    super.draw(batch, parentAlpha);
  }

  public void anchorTo(Actor actor, float offsetX, float offsetY)
  {
    this.anchor = actor;
    // Each call adds another AppGridListener to the actor.
    actor.addListener(new AppGridListener(this));
    this.offsetX = offsetX;
    this.offsetY = offsetY;

    // The actor's getX() plus half its getWidth(): 100 and 64 give 132.
    this.setPosition(
      actor.getX() + actor.getWidth() / 2,
      actor.getY() +  actor.getHeight() / 2
    );
  }
}
