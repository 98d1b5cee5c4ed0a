/*
 * Band at the top of the icon menu that slides and fades in from above and back out again. It
 * inflates its content once at construction and keeps that content hidden until it is needed. show
 * makes it visible and animates it down by its own height. hide runs the reverse animation and
 * makes it invisible only when that animation ends.
 */
package com.ralsadex.launcherpro.iconmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLLayoutInflater;
import com.ralsadex.mie.launcherpro.R;

public class IconMenuDeleteZone extends GLFrameLayout {
    
    private GLFrameLayout zoneLayout;
    
    private boolean shown;
	
	public IconMenuDeleteZone(Context context) {
		super(context);
		
		setupLayout();
	}

	public IconMenuDeleteZone(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setupLayout();
	}

	public IconMenuDeleteZone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setupLayout();
	}
	
	/**
	 * Every constructor calls this, so the inflated content always exists and stays gone until
	 * show is called; it spans the parent's width and wraps its height.
	 */
	private void setupLayout() {
	    zoneLayout = (GLFrameLayout)GLLayoutInflater.from(getContext()).inflate(R.layout.delete_zone_layout, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(zoneLayout, params);
		
		zoneLayout.setVisibility(View.GONE);
	}
	
	public void show() {
	    zoneLayout.setVisibility(View.VISIBLE);
	    
	    AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);
	    // The slide distance equals the zone's own height, so it starts fully above its resting
	    // place; for example, a 60 px zone moves from -60 to 0 over 350 ms while alpha goes from 0
	    // to 1.
	    int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_zone_height);
	    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
	    
	    AnimationSet as = new AnimationSet(false);
	    as.addAnimation(fadeAnimation);
	    as.addAnimation(translateAnimation);
	    as.setDuration(350);
	    
	    this.setVisibility(View.VISIBLE);
	    this.startAnimation(as);
	}
	
	public void hide() {
	    int height = getContext().getResources().getDimensionPixelSize(R.dimen.delete_zone_height);
	    AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);
        
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(fadeAnimation);
        as.addAnimation(translateAnimation);
        as.setDuration(350);
        as.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            // Visibility changes wait for this callback, because hiding at the start would cut the
            // fade and slide short.
            @Override
            public void onAnimationEnd(Animation animation) {
                zoneLayout.setVisibility(View.INVISIBLE);
                IconMenuDeleteZone.this.setVisibility(View.INVISIBLE);
            }
        });
        
        this.startAnimation(as);
	}
}
