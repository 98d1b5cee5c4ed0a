/*
 * A RelativeLayout that wraps a progress bar and a text label, found by id once the layout is
 * inflated, so it must come from XML that contains both children. It remembers the last progress
 * value so that setStyle can move it between the primary and secondary bars.
 */
package com.ralsadex.tw.client.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;

public class CustomDownloadBar extends RelativeLayout {

	/**
	 * Last value given to setProgress; setStyle reuses it when switching styles.
	 */
	private int progress = 0;

	private ProgressBar progressBar;

	private TextView progressText;

	public CustomDownloadBar(Context context) {
		this(context, null);
	}

	public CustomDownloadBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomDownloadBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Every setter needs this to have run first, since this is where the child views are found.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(ResourceIds.Id2.pb_progress);
		progressText = (TextView) findViewById(ResourceIds.Id2.tv_progress);

	}

	public void setProgressStyle(Drawable drawable) {
		progressBar.setProgressDrawable(drawable);
	}

	/**
	 * Tint lists exist only from API 21, so on older versions both colour setters do nothing.
	 */
	public void setProgressColor(ColorStateList colorStateList) {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			progressBar.setProgressTintList(colorStateList);
		}
	}

	public void setSecondProgressColor(ColorStateList colorStateList) {
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			progressBar.setSecondaryProgressTintList(colorStateList);
		}
	}

	/**
	 * 0 shows the saved progress on the primary bar. 1 moves it to the secondary bar and zeroes
	 * the primary, so a saved 40 gives primary 0 and secondary 40. 2 fills the primary to 100 with
	 * no secondary. Each of these sets white text, and any other value changes nothing.
	 */
	public void setStyle(int styleState) {
		switch (styleState) {
		case 0:
			progressBar.setProgress(progress);
			progressBar.setSecondaryProgress(0);
			progressText.setTextColor(ContextCompat.getColor(
					TWEnvHelp.getApplicationContext(),
					ResourceIds.Color.tw_text_white));
			break;
		case 1:
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(progress);
			progressText.setTextColor(ContextCompat.getColor(
					TWEnvHelp.getApplicationContext(),
					ResourceIds.Color.tw_text_white));
			break;
		case 2:
			progressBar.setProgress(100);
			progressBar.setSecondaryProgress(0);
			progressText.setTextColor(ContextCompat.getColor(
					TWEnvHelp.getApplicationContext(),
					ResourceIds.Color.tw_text_white));
			break;
		default:
			break;
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
		progressBar.setProgress(progress);
	}

	public void setText(String text) {
		progressText.setText(text);
	}

	public void setText(int resid) {
		progressText.setText(TWEnvHelp.getResources().getString(resid));
	}
}
