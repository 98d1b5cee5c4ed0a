/*
 * Pages through a given list of PreImageView instances, using each view itself as its page object,
 * and routes taps on any page to one click listener. setPreImageViewList stores the list and then
 * wires everything in order: a one-time background change on the first drag, click handlers, and
 * finally the adapter.
 */
package com.ralsadex.tw.client.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.tw.theme.PreImageView;

import java.util.List;

public class PreImageViewViewPager extends ViewPager {
	/**
	 * Must be set before the adapter is installed, since getCount and instantiateItem read it
	 * directly.
	 */
	private List<PreImageView> previewImages;
	private ItemClickListener itemClickListener;
	/**
	 * Cleared on the first drag, so the grey background is applied only once per view.
	 */
	private boolean pendingBackground = true;

	public PreImageViewViewPager(Context context) {
		super(context);
	}

	public PreImageViewViewPager(Context context, AttributeSet set) {
		super(context, set);
	}

	public void setPreImageViewList(List<PreImageView> list) {
		previewImages = list;
		initPager();
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return previewImages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// Adds the stored view and calls loadImage every time the page is created, including when
		// it is rebuilt after being destroyed.
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(previewImages.get(position));
			previewImages.get(position).loadImage();
			return previewImages.get(position);
		}
	};

	public void setCurrentView(int curPosition) {
		setCurrentItem(curPosition);
	}

	private void initPager() {
		addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// switch to the grey background once the first drag starts
				if (pendingBackground && state == 1) {
					// State 1 is ViewPager's dragging state.
					pendingBackground = false;
					setBackgroundResource(ResourceIds.Color.tw_common_grey);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

		for (int i = 0; i < previewImages.size(); i++) {
			previewImages.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick();
					}
				}
			});
		}
		// Set last, so the listeners are in place before the first pages are created.
		setAdapter(pagerAdapter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes all page change listeners, including the one added in initPager.
		clearOnPageChangeListeners();
	}

	public interface ItemClickListener {
		void onItemClick();
	}
}
