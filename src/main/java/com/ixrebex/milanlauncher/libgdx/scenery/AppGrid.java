package com.ixrebex.milanlauncher.libgdx.scenery;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.ixrebex.milanlauncher.libgdx.GameApp;
import com.ixrebex.milanlauncher.libgdx.actors.DataStore;
import com.ixrebex.milanlauncher.libgdx.sprites.AppIconGroup;
import com.ixrebex.milanlauncher.libgdx.sprites.AppInfo;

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
    // Runs before initLayout, so capacity uses the unscaled cells: 780/130 gives 6 rows, 1260/150
    // gives 8 columns, 48 items; apps past that are dropped.
    cellCount = Math.min(computeCapacity(), apps.size());
    items = new AppIconGroup[cellCount];

    for (int i=0; i<cellCount; i++)
    {
      AppIconGroup item = new AppIconGroup((AppInfo)apps.get(i), dstore);
      items[i] = item;
      this.c(item);
    }

    initLayout();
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
    float xScale = 1280.0f/Gdx.b.getWidth();
    float yScale = 800.0f/Gdx.b.getHeight();

    // scale cell size to the screen resolution

    cellWidth = cellWidth*xScale;
    cellHeight = cellHeight*yScale;

    this.b(1,1,1,0);
    this.a(new OwnerClickListener(this));

    indicator = GameApp.atlas.b("apps_indicator");
    indicator.c(0,0);

    Tween.a(indicator, 7, 1.0f)
      .a(0.8f,0.8f)
      .b(-1,0)
      .a(GameApp.tweenManager);

    arrow = GameApp.atlas.b("arrow_indicator");
  }

  private int computeCapacity()
  {
    // Cells fit in 1260x780, leaving 20 units spare in each dimension of 1280x800.
    int hc = (int)(780/cellHeight);
    int wc = (int)(1260/cellWidth);
    return hc*wc;
  }

  private Tween moveTo(AppIconGroup item, float x, float y)
  {
    return Tween.a(item, 3, MathUtils.a(0.5f, 1.5f))
      .a(x,y)
      ;
  }

  public void collapse()
  {
    Timeline m = Timeline.q();

    for (int i=0; i<cellCount; i++)
    {
      // All items head to (0,0) and lose input at once; expanded turns false right away, while the
      // tweens still run.
      m.a(Tween.a(items[i], 3, 1.0f).a(0, 0));
      items[i].disableInput();
    }

    m.a(Tween.a(this, 6, 1).d(0)).a(GameApp.tweenManager);
    expanded = false;
  }

  public void expand()
  {
    // Uses the scaled cell size, so these counts can differ from the ones computeCapacity used.
    int rows = (int)(780/cellHeight);
    int cols = (int)(1260/cellWidth);

    Timeline m = Timeline.q();

    switch (computeDirection())
    {
      case 0: // right up
	for (int i=0; i<cellCount; i++)
	{
	  // Row by row: with 8 columns, item 9 goes to column 1, row 1.
	  int col = i%cols;
	  int row = (i/cols);

	  m.a(moveTo(items[i], col*-cellWidth,row*-cellHeight));
	}
	break;

      case 1: // left up
	for (int i=0; i<cellCount; i++)
	{
	  int col = i%cols;
	  int row = (i/cols);

	  m.a(moveTo(items[i], col*cellWidth,row*-cellHeight));
	}
	break;

      case 2: // right down
	for (int i=0; i<cellCount; i++)
	{
	  // Column by column: with 6 rows, item 7 goes to column 1, row 1.
	  int col = i/rows;
	  int row = i%rows;

	  m.a(moveTo(items[i], col*-cellWidth, row*cellHeight));
	}
	break;

      case 3: // left down
	for (int i=0; i<cellCount; i++)
	{
	  int col = i/rows;
	  int row = i%rows;

	  m.a(moveTo(items[i], col*cellWidth,row*cellHeight));
	}
	break;
    }

    m.a(Tween.a(this, 6, 1).d(1)).a(GameApp.tweenManager)
	.a(new FlagOnCompleteCallback(this));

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
    // returning the case, this calls b() and c() with 10 near the low edge, or 1270-cellWidth and
    // 790-cellHeight near the high edge.
    float x = anchor.h();
    float y = anchor.i();
    int dir;

    if (x<640) {
      b(10);
      if (y<400) {
	c(10);
	dir =  3; // left to up
      }
      else  {
	c(790-cellHeight);
	dir =  1; // left to down
      }
    }
    else {
      b(1270-cellWidth);
      if (y<400) {
	c(10);
	dir =  2; // right to up
      }
      else  {
	c(790-cellHeight);
	dir =  0; // right to down
      }
    }

    return dir;
  }

  @Override
  public void a(SpriteBatch batch, float parentAlpha)
  {
    if (!expanded)
    {
      // The batch gets a copy of the group colour with its last component inverted, so 0.25
      // becomes 0.75; clr is put back afterwards, so later draws keep it.
      Color clr = this.s();
      batch.a(new Color(clr.p, clr.q, clr.r, 1.0f - this.s().s));
      batch.a(indicator,
	anchor.h()+offsetX-indicator.d()/2.0f, anchor.i()+offsetY-indicator.e()/2.0f,
	indicator.d()/2.0f, indicator.e()/2.0f,
	indicator.d(), indicator.e(), indicator.i(), indicator.j(),
	0.0f);

      batch.a(clr);
    }

    super.a(batch, parentAlpha);
  }

  public void anchorTo(Actor actor, float offsetX, float offsetY)
  {
    this.anchor = actor;
    // Each call adds another AppGridListener to the actor.
    actor.a(new AppGridListener(this));
    this.offsetX = offsetX;
    this.offsetY = offsetY;

    // The actor's h() plus half its j(): 100 and 64 give 132.
    this.a(
      actor.h() + actor.j() / 2,
      actor.i() +  actor.k() / 2
    );
  }
}
