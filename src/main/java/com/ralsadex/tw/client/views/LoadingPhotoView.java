/*
 * A FrameLayout that stacks a spinning placeholder under a zoomable PhotoView and drops the
 * placeholder once a real bitmap arrives. The placeholder is added first, so the PhotoView draws
 * on top of it.
 */
package com.ralsadex.tw.client.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;

import uk.co.senab.photoview.PhotoView;

public class LoadingPhotoView extends FrameLayout {

	private ImageView loadingImage;
	private PhotoView photoView;

	public LoadingPhotoView(Context context) {
		super(context);
		initViews();
	}

	public LoadingPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Centers the placeholder at the local gallery dimensions and starts its rotation right away.
	 */
	private void initViews() {
		loadingImage = new ImageView(getContext());
		LayoutParams params = new LayoutParams(
				TWEnvHelp.getResources()
						.getDimensionPixelOffset(ResourceIds.Dimen.tw_wallpaper_local_gallery_width),
				TWEnvHelp.getResources()
						.getDimensionPixelOffset(ResourceIds.Dimen.tw_wallpaper_local_gallery_height));
		params.gravity = Gravity.CENTER;
		loadingImage.setLayoutParams(params);
		loadingImage.setImageResource(ResourceIds.Drawable2.tw_ic_loading);
		loadingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Animation rotateAnim = AnimationUtils.loadAnimation(getContext(),
				ResourceIds.Anim.tw_anim_rotate);
		loadingImage.startAnimation(rotateAnim);

		photoView = new PhotoView(getContext());
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		addView(loadingImage);
		addView(photoView);
	}

	/**
	 * A null bitmap leaves the spinner running. The first non-null bitmap stops and removes it,
	 * and nulling the field makes later calls skip this step.
	 */
	public void setImageBitmap(Bitmap bm) {
		photoView.setImageBitmap(bm);
		if (loadingImage != null && bm != null) {
			loadingImage.clearAnimation();
			removeView(loadingImage);
			loadingImage = null;
		}
	}

	/**
	 * Stops the spin and drops the reference, but leaves the placeholder in the layout.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (loadingImage != null) {
			loadingImage.clearAnimation();
			loadingImage = null;
		}
	}

	public PhotoView getPhotoView() {
		return photoView;
	}

}
