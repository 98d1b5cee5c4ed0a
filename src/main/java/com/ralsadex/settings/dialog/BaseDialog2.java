/*
 * Base class for the layout-driven dialogs here. The constructors stop outside touches from
 * cancelling the dialog and record it in the static current field. onCreate removes the title bar,
 * sets the subclass layout and then calls initViews, and dismiss clears current. Subclasses supply
 * getLayoutId and initViews. close lets callers that hold only a Dismissible end the dialog
 * through the same dismiss path.
 */
package com.ralsadex.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.u;
import android.view.Window;

import com.ralsadex.settings.AppResources;

public abstract class BaseDialog2 extends Dialog implements Dismissible{

    // Most recently created dialog; cleared again on dismiss.
    public static Dialog current;

    public BaseDialog2(Context context) {
        super(context, AppResources.StyleIds.CustomDialogTheme);
        this.setCanceledOnTouchOutside(false);
        current = this;
    }

    public BaseDialog2(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        current = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes before
        // setContentView. initViews runs last because its findViewById lookups need the inflated
        // layout.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setContentView(getLayoutId());
        initViews();
    }

    @u protected abstract int getLayoutId();

    @u protected abstract void initViews();

    @Override
    public void close() {
       dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This clears current whichever dialog it holds, so dismissing any subclass instance
        // resets it to null.
        current = null;
    }


}
