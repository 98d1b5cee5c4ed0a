/*
 * An EditText that shows a clear icon at its right end only while it has focus and holds text;
 * lifting a touch over that icon empties the field. Focus changes and text changes both go through
 * setClearIconVisible, which swaps the right compound drawable between the stored icon and null
 * and keeps the other three. The same right-drawable slot tells onTouchEvent whether the icon is
 * showing. A horizontal shake animation is offered as well.
 */
package com.ralsadex.launcherpro.weatherWidget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.ralsadex.mie.launcherpro.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener
{

    /**
     * 删除Icon
     */
    private Drawable clearDrawable;

    /**
     * 是否有焦点
     */
    private boolean focused;

    public ClearEditText(Context context)
    {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {

        // Index 2 is the right drawable, so an icon given in the layout is used; otherwise the
        // delete resource is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
        {
            clearDrawable = getResources().getDrawable(R.drawable.delete);
        }
        // setCompoundDrawables uses the drawable's bounds as they are, so they must be set here or
        // the icon would draw with empty bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // The right drawable is null while the icon is hidden, so a tap in that area then
            // leaves the text alone.
            if (getCompoundDrawables()[2] != null)
            {
                // The hit zone lies between the inner edge of the right padding area (icon
                // included) and the plain right padding; e.g. width 400, total right padding 60,
                // right padding 10 gives x between 340 and 390.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable)
                {
                    this.setText("");
                }
            }
        }
        // The event still goes to EditText so cursor and focus handling carry on after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        this.focused = hasFocus;
        if (hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        } else
        {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible)
    {
        Drawable right = visible ? clearDrawable : null;

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Text set while unfocused, as by setText, does not show the icon.
        if (focused)
        {
            setClearIconVisible(s.length() > 0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    //设置晃动动画
    public void shake()
    {
        this.setAnimation(createShakeAnimation(5));
    }

    //晃动动画
    public static Animation createShakeAnimation(int counts)
    {
        // Moves between 0 and 10 px on x; CycleInterpolator repeats that counts times in 1000 ms,
        // five times for shake.
        Animation translate = new TranslateAnimation(0, 10, 0, 0);
        translate.setInterpolator(new CycleInterpolator(counts));
        translate.setDuration(1000);
        return translate;
    }

}
