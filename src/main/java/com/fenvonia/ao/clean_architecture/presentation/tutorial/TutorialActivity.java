/*
 * Presents a five-page swipeable tutorial and closes when the user skips, finishes or presses
 * back. setupPages builds one TutorialFragment per index of four parallel resource arrays and
 * hands them to the pager and its indicator. A page listener relabels the options menu item as
 * done on the last page, and back to skip on the page before it. Leaving through the menu item or
 * back stores the current time through PrefsUtils.
 */
package com.fenvonia.ao.clean_architecture.presentation.tutorial;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.views.vpi.ViewPageIndicator;
import com.fenvonia.ao.utils.PrefsUtils;

public class TutorialActivity extends BaseActivity {

	private ViewPager mViewPager;
	private ViewPageIndicator mPageIndicator;
	
	/**
	 * IMAGES, IMAGES_LANDSCAPE, TITLES and DESCRIPTIONS are read by the same index in setupPages,
	 * which loops up to IMAGES.length. All four must therefore keep the same length and order.
	 */
	private final int[] IMAGES = new int[]{R.drawable.tutorial_01_vault, R.drawable.tutorial_02_notes,
		R.drawable.tutorial_03_email, R.drawable.tutorial_04_channels, R.drawable.tutorial_05_gallery};
	private final int[] IMAGES_LANDSCAPE = new int[]{R.drawable.tutorial_01_vault_horizontal, R.drawable.tutorial_02_notes_horizontal,
			R.drawable.tutorial_03_new_email_horizontal, R.drawable.tutorial_04_all_recents_horizontal, R.drawable.tutorial_05_contacts_horizontal};
	private final int[] TITLES = new int[]{R.string.tutorial_title_1, R.string.tutorial_title_2,
		R.string.tutorial_title_3, R.string.tutorial_title_4, R.string.tutorial_title_5};
	private final int[] DESCRIPTIONS = new int[]{R.string.tutorial_description_1, R.string.tutorial_description_2,
		R.string.tutorial_description_3, R.string.tutorial_description_4, R.string.tutorial_description_5};

	/**************************************************************************************************************/
	// Init
	/**************************************************************************************************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before findViews, and the views must be found before listeners
		// and pages are wired to them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		customizeActionBar();
		findViews();
		setListeners();
		setupPages();
	}
	
	/**
	 * Logs the density bucket from getDeviceDensityString under the TutorialActivity tag.
	 */
	private void displayResolution() {
		Log.d("TutorialActivity", "DisplayResolution: " + getDeviceDensityString(this));
	}
	
	private void customizeActionBar() {
		// Skipped when there is no action bar. Otherwise the bar gets an off-white background, no
		// home or up affordance, and an empty title.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(ContextCompat.getColor(this, R.color.background_offwhite)));
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().setTitle("");
		}
	}
	
	private void findViews() {
		mViewPager = findViewById(R.id.vp_tutorial);
		mPageIndicator = findViewById(R.id.vpi_tutorial);
	}
	
	private void setListeners() {
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageSelected(int position) {
				// With five images, selecting page 4 shows done and page 3 shows skip, which
				// restores the label after swiping back. Pages 0 to 2 leave the label as it is.
				if (position == IMAGES.length - 1) {
					mMiSkip.setTitle(R.string.msg_done);
				} else if (IMAGES.length >= 2 && position == IMAGES.length - 2) {
					mMiSkip.setTitle(R.string.msg_skip);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	private void setupPages() {
		// A limit equal to the page count keeps every tutorial fragment alive once created, so
		// swiping does not recreate a page.
		mViewPager.setOffscreenPageLimit(IMAGES.length);
		TutorialAdapter tutorialAdapter = new TutorialAdapter(getSupportFragmentManager());
		for (int i = 0; i < IMAGES.length; i++) {
			addFragment(IMAGES[i], IMAGES_LANDSCAPE[i], TITLES[i], DESCRIPTIONS[i], tutorialAdapter);
		}
		mViewPager.setAdapter(tutorialAdapter);
		mPageIndicator.setViewPager(mViewPager);
	}
	
	/**
	 * The argument keys here must match the keys TutorialFragment reads in initViews.
	 */
	private void addFragment(int image, int imageLandscape, int title, int description, TutorialAdapter tutorialAdapter) {
		Bundle args = new Bundle();
		args.putInt("ARG_TUTORIAL_IMAGE", image);
		args.putInt("ARG_TUTORIAL_IMAGE_LANDSCAPE", imageLandscape);
		args.putInt("ARG_TUTORIAL_TITLE", title);
		args.putInt("ARG_TUTORIAL_DESCRIPTION", description);
		tutorialAdapter.addFragment(Fragment.instantiate(this, TutorialFragment.class.getName(), args));
	}
	
	/**
	 * Maps the screen's densityDpi to a resource bucket name, folding in-between densities into
	 * the bucket they are grouped with. For example, 420 dpi gives xxhdpi and DENSITY_TV gives
	 * hdpi, while any value not listed gives Unknown.
	 */
	private static String getDeviceDensityString(TutorialActivity context) {
		switch (context.getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				return "ldpi";
			case DisplayMetrics.DENSITY_MEDIUM:
				return "mdpi";
			case DisplayMetrics.DENSITY_TV:
			case DisplayMetrics.DENSITY_HIGH:
				return "hdpi";
			case DisplayMetrics.DENSITY_260:
			case DisplayMetrics.DENSITY_280:
			case DisplayMetrics.DENSITY_300:
			case DisplayMetrics.DENSITY_XHIGH:
				return "xhdpi";
			case DisplayMetrics.DENSITY_340:
			case DisplayMetrics.DENSITY_360:
			case DisplayMetrics.DENSITY_400:
			case DisplayMetrics.DENSITY_420:
			case DisplayMetrics.DENSITY_440:
			case DisplayMetrics.DENSITY_XXHIGH:
				return "xxhdpi";
			case DisplayMetrics.DENSITY_560:
			case DisplayMetrics.DENSITY_XXXHIGH:
				return "xxxhdpi";
				default:
				return "Unknown";
		}
	}
	
	/**************************************************************************************************************/
	// Options menu
	/**************************************************************************************************************/
	
	private MenuItem mMiSkip;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_tutorial, menu);
		// Kept so the page listener can relabel the item; it is null until the menu has been
		// created.
		mMiSkip = menu.findItem(R.id.action_tutorial_skip);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_tutorial_skip:
				// Skipping records the time and then closes the tutorial.
				setBgTimestamp();
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void setBgTimestamp() {
		// Stores the current epoch milliseconds as the app-went-into-background time.
		PrefsUtils.setAppWentInBgTimestamp(System.currentTimeMillis());
	}

	/**************************************************************************************************************/
	// Back button
	/**************************************************************************************************************/
	
	@Override
	public void onBackPressed() {
		// Default back handling finishes the activity, and the timestamp is still recorded
		// afterwards, as with the skip item.
		super.onBackPressed();
		setBgTimestamp();
	}
}
