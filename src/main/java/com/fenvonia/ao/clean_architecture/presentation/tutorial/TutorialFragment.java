/*
 * Renders a single tutorial page from resource ids passed in its arguments: a localised title and
 * description, plus one of two images chosen by orientation. onCreateView binds the views, then
 * initViews reads the ids and fills the views. The image ids are kept in fields so showImages can
 * load the right picture when the configuration changes. Destroying the page sets RESULT_OK on the
 * host activity.
 */
package com.fenvonia.ao.clean_architecture.presentation.tutorial;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;

public class TutorialFragment extends BaseFragment {

	private ImageView mIvImage;
	private ImageView mIvImageLandscape;
	private TextView mTvTitle;
	private TextView mTvDescription;

	/**
	 * Portrait and landscape drawable ids, kept for reuse by onConfigurationChanged.
	 */
	private int mImageId;
	private int mImageLandscapeId;

	private final double IMAGE_SCALE = 0.45;
	private final double IMAGE_SCALE_LANDSCAPE = 0.40;
	
	/**************************************************************************************************************/
	// Init
	/**************************************************************************************************************/
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
		// Views are bound before initViews, which writes to all four of them.
		findViews(view);
		initViews();
		return view;
	}
	
	private void findViews(View view) {
		mIvImage = view.findViewById(R.id.iv_tutorial_image);
		mIvImageLandscape = view.findViewById(R.id.iv_tutorial_image_landscape);
		mTvTitle = view.findViewById(R.id.tv_tutorial_title);
		mTvDescription = view.findViewById(R.id.tv_tutorial_description);
	}
	
	private void initViews() {
		mImageId = getArguments().getInt("ARG_TUTORIAL_IMAGE");
		mImageLandscapeId = getArguments().getInt("ARG_TUTORIAL_IMAGE_LANDSCAPE");
		int tutorialTitle = getArguments().getInt("ARG_TUTORIAL_TITLE");
		int tutorialDescription = getArguments().getInt("ARG_TUTORIAL_DESCRIPTION");
		showImages(getResources().getConfiguration().orientation);
		mTvTitle.setText(getLocalisedString(tutorialTitle));
		mTvDescription.setText(getLocalisedString(tutorialDescription));
	}

	private void showImages(int orientation) {
		// Only portrait orientation uses the portrait image. Any other orientation shows the
		// landscape image, which Glide also centre-crops. The hidden view is set to GONE so it
		// takes no space.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			mIvImage.setVisibility(View.VISIBLE);
			mIvImageLandscape.setVisibility(View.GONE);
			Glide.with(this).load(mImageId)
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.into(mIvImage);
		} else {
			mIvImage.setVisibility(View.GONE);
			mIvImageLandscape.setVisibility(View.VISIBLE);
			Glide.with(this).load(mImageLandscapeId).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
					.into(mIvImageLandscape);
		}
	}
	
	/**************************************************************************************************************/
	// Orientation
	/**************************************************************************************************************/
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android calls this only when the host handles the change itself instead of being
		// recreated. The page then swaps images without rebuilding its view.
		super.onConfigurationChanged(newConfig);
		showImages(newConfig.orientation);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each page marks the host activity's result as OK when it is destroyed.
		getActivity().setResult(Activity.RESULT_OK);
	}

	@Override
	public void applyTheme(GetCompanyThemeResult ev) {}

}
