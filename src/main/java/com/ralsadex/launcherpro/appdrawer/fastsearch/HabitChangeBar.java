/*
 * A one-button bar laid across the top of the search guide column. The button is centred in the
 * key column on the left or right, according to the static isLeftAligned flag that FastSearchView
 * also reads to place the guide. It is drawn only in the foreground pass, with alphaValue scaling
 * the canvas alpha; onShow and onHide fade that value, and slideTo moves the button across the
 * bar.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.widget.GLImageButton;
import com.ralsadex.mie.launcherpro.R;

public class HabitChangeBar extends SearchGroupView 
{
	/**
	 * FastSearchView finds the button by this id to attach the list's click listener.
	 */
	public static final int HABIT_BAR_ID = 2457;
	private GLImageButton changeButton ;
	public static boolean isLeftAligned=false ;
	/**
	 * Ranges from 0 to 255 and is multiplied into the canvas alpha when drawing.
	 */
	private int alphaValue = 255 ;
	private int startAlpha = alphaValue;
	private int buttonSize ;
	
	public HabitChangeBar(Context context) {
		super(context);
	}
	
	public HabitChangeBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public HabitChangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initViews() 
	{
		buttonSize = SearchKeyView.getKeySize(getContext());
		changeButton = new GLImageButton(getContext());
		changeButton.setBackgroundResource(R.drawable.fast_search_habit_change_selector);
		changeButton.setId(HABIT_BAR_ID);
		this.addView(changeButton);
	}
	
	/**
	 * Centres the button in the key column. With keyColumnWidth 120 and buttonSize 80 the margin
	 * is 20, so left alignment spans 20 to 100 and, in a 1080-wide bar, right alignment spans 980
	 * to 1060.
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if(isLeftAligned)
		{
			int leftMarign = (keyColumnWidth-buttonSize)/2 ;
			changeButton.layout(leftMarign, 0, leftMarign + buttonSize, buttonSize);
		}
		else {
			int leftMarign = (right-left) - (keyColumnWidth-buttonSize)/2 - buttonSize ;
			changeButton.layout(leftMarign,  0, leftMarign + buttonSize, buttonSize);
		}
	}
	
	/**
	 * Draws nothing in the background pass. Canvas alpha 128 with alphaValue 128 gives 128 × 0.5 =
	 * 64; the saved alpha is restored afterwards.
	 */
	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		
		if(drawForeground)
		{
			int savedAlpha = canvas.getAlpha();
			canvas.save();
			float savedMul = savedAlpha/255.0f;
			canvas.setAlpha((int) ((alphaValue)*savedMul));
			drawChild(canvas,changeButton,getDrawingTime());
			canvas.setAlpha(savedAlpha);
			canvas.restore();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(width,height);
		
		changeButton.measure(buttonSize,buttonSize);
	}

	class FadeInAnimation extends Animation
	{
		@Override
		protected void applyTransformation(float interpolatedTime,Transformation3D t) {
			alphaValue = (int) (startAlpha+(255-startAlpha)*interpolatedTime);
		}
	}
	
	class FadeOutAnimation extends Animation
	{
		@Override
		protected void applyTransformation(float interpolatedTime,Transformation3D t) {
			alphaValue = (int) (startAlpha+(0-startAlpha)*interpolatedTime);
		}
	}
	
	@Override
	public void setAlphaEnabled(boolean changeAlpha) {

	}

	@Override
	public void setViewWidth(int viewWidth) {
	}

	@Override
	public void onShow() {
		startFadeIn();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onScroll(int Y, int offsetY) {	

	}

	@Override
	public void onHide(int X) {
		startFadeOut();
	}

	/**
	 * false calls slideLeft, which shifts the button by a positive amount; true calls slideRight,
	 * which shifts it by a negative amount.
	 */
	@Override
	public void slideTo(boolean lastItem) 
	{
		if(!lastItem)
		{
			slideLeft();
		}else {
			slideRight();
		}
	}
	
	private void slideRight(){
		
		// With the onLayout numbers this gives 40 + 80 − 1080 = −960, moving the button from 980
		// to 20. The /2*2 drops an odd pixel: 41 becomes 40. fillAfter keeps the button at its end
		// point until clearChildAnimation.
		int lastX = (keyColumnWidth-buttonSize)/2*2+changeButton.getWidth()-getWidth();
        
		TranslateAnimation ta = new TranslateAnimation(0,lastX,0,0);
        ta.setFillAfter(true);                
        ta.setInterpolator(new android.view.animation.DecelerateInterpolator(2f));
        ta.setDuration(300);
       
        changeButton.startAnimation(ta);
	}
	
	private void slideLeft(){
		int lastX = getWidth() - ((keyColumnWidth-buttonSize)/2*2+changeButton.getWidth());
        
		TranslateAnimation ta = new TranslateAnimation(0,lastX,0,0);
        ta.setFillAfter(true);                
        ta.setInterpolator(new android.view.animation.DecelerateInterpolator(2f));
        ta.setDuration(300);
        
        changeButton.startAnimation(ta);
	}
	
	@Override
	public void clearChildAnimation() {
		changeButton.clearAnimation();
	}

	public void startFadeIn()
	{
		// Starting from the current alphaValue lets an interrupting fade continue from where the
		// last one stopped: a fade-out halted at 100 fades in from 100 to 255.
		startAlpha = alphaValue;
		FadeInAnimation ia = new FadeInAnimation();
		ia.setDuration(150);
		this.startAnimation(ia);
	}
	
	public void startFadeOut()
	{
		startAlpha = alphaValue;
		FadeOutAnimation fa = new FadeOutAnimation();
		fa.setDuration(150);
		this.startAnimation(fa);
	}
}
