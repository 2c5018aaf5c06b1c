/*
 * Shows help as a ten-page ViewPager whose pages FragmentIdPagerAdapter builds from layout ids,
 * with a scale-and-fade transition. Back and the left/right menu items move one page at a time.
 * Back leaves the screen only from the first page, while home-up finishes it directly.
 */
package com.ixrebex.milanlauncher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.ixrebex.milanlauncher.adapters.FragmentIdPagerAdapter;
import com.ixrebex.milanlauncher.customInheritors.ScaleFadePageTransformer;

public class HelpActivity extends FragmentActivity
{

	private ViewPager pager;
	private PagerAdapter pagerAdapter;
	
	/**
	 * Page index the left and right menu items step from; it starts at 0.
	 */
	int currentPage = 0;
	
	/**
	 * Static, but refilled with the ten help layouts on every onCreate before the adapter is
	 * built.
	 */
	private static int [] pageLayouts;
	
	@Override
	public void onBackPressed()
	{
		// Back walks the pages in reverse and leaves only from page 0.
		if (pager.getCurrentItem() == 0)
		{
			super.onBackPressed();
		}
		else
		{
			pager.setCurrentItem(pager.getCurrentItem()-1);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		
		setContentView(R.layout.help);
		
		
		
		pageLayouts = new int[10];
		pageLayouts[0] = R.layout.help_1;
		pageLayouts[1] = R.layout.help_2;
		pageLayouts[2] = R.layout.help_3;
		pageLayouts[3] = R.layout.help_4;
		pageLayouts[4] = R.layout.help_5;
		pageLayouts[5] = R.layout.help_6;
		pageLayouts[6] = R.layout.help_7;
		pageLayouts[7] = R.layout.help_8;
		pageLayouts[8] = R.layout.help_9;
		pageLayouts[9] = R.layout.help_10;
		

		pager = (ViewPager)findViewById(R.id.helpPager);
		pager.setPageTransformer(true, new ScaleFadePageTransformer());
		pagerAdapter = new FragmentIdPagerAdapter(getFragmentManager(), pageLayouts);
		pager.setAdapter(pagerAdapter);
		
		pager.setOnPageChangeListener(new HelpPageChangeListener(HelpActivity.this));
		
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.help_navigation, menu);
		return true;
	}
	
	


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		boolean click = false;

    	switch (item.getItemId())
    	{
    		case android.R.id.home:
    		{
    			finish();
    			click = true;
    			break;
    		}
    		case R.id.nav_left:
    		{
    			// Left stays put on page 0; for example, from page 3 it moves to page 2.
    			int page = (currentPage>0) ? (currentPage-1) : currentPage;
    			pager.setCurrentItem(page);
    			click = true;
    			break;
    		}
    		case R.id.nav_right:
    		{
    			int page = (currentPage<pageLayouts.length) ? (currentPage+1) : currentPage;
    			pager.setCurrentItem(page);
    			click = true;
    			break;
    		}
    		default:
    			click = super.onOptionsItemSelected(item);
    	}
    	return click;
		
    }
		
	
}
