/*
 * Plain data holder for a menu item's icon and title; ContactItem extends it with contact details.
 */
package com.ralsadex.launcherpro.iconmenu;

import com.selnorex.engine.graphics.GLDrawable;

/**
 * 菜单项的数据对象，其他子类在基础之上扩展
 */
public class MenuEntry {

    private GLDrawable icon;
    
    private String title;
    
    public GLDrawable getIcon() {
        return icon;
    }
    
    public void setIcon(GLDrawable theIcon) {
        icon = theIcon;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String theTitle) {
        title = theTitle;
    }
}
