/*
 * Binds the check box and title children when the layout is inflated, then forwards icons, checked
 * state and title text to them. These setters need onFinishInflate to have run first. On cleanup
 * it releases a SettingToggleBase held as its tag.
 */
package com.ralsadex.launcherpro.iconmenu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.iconmenu.toggle.SettingToggleBase;
import com.ralsadex.mie.launcherpro.R;

/**
 * View for icon menu item. Contains an icon which represents current state of
 * the item, and a text label.
 */
public class SettingIconMenuItemView extends GLLinearLayout {
    private GLTextView titleView;
    private CheckBoxButton checkBox;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups need the inflated layout to contain these ids; otherwise the fields stay
        // null and the setters throw NullPointerException.
        checkBox = (CheckBoxButton) findViewById(R.id.setting_menu_check_box);
        titleView = (GLTextView) findViewById(R.id.setting_menu_title);
    }

    public SettingIconMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingIconMenuItemView(Context context) {
        super(context);
    }

    public void setIcons(GLDrawable onIcon, GLDrawable offIcon) {
    	checkBox.setDrawables(onIcon, offIcon);
    }

    public void setChecked(final boolean c) {
    	checkBox.setChecked(c);
    }
    
    public CheckBoxButton getCheckBox() {
    	return checkBox;
    }
    
    public void setTitleRes(int resource) {
        titleView.setText(resource);
    }

    @Override
    public void cleanup() {
        super.cleanup();
        final Object obj = getTag();
        // The toggle is released after the parent's cleanup, and the tag stays set.
        if (obj != null && obj instanceof SettingToggleBase) {
            ((SettingToggleBase) obj).release();
        }
    }
}
