/*
 * Two-choice radio dialog that holds the choice as an index: 0 for radio_54, 1 for radio_44. The
 * index passed to the constructor pre-checks the matching button, and check changes update the
 * index. Tapping tv_ok dismisses the dialog and reports the current index to IconSelectListener.
 */
package com.ralsadex.settings.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.ralsadex.settings.AppResources;

public class IconSelectDialog extends BaseDialog2 {

    int selected;
    IconSelectListener listener;

    /**
     * Maps an index to a button id. An index other than 0 or 1 makes initViews throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] radioIds = new int[]{AppResources.ViewIds.radio_54, AppResources.ViewIds.radio_44};

    public IconSelectDialog(Context context, int selected){
        super(context);
        this.selected = selected;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.layout_dialog_iconselect;
    }

    @Override
    protected void initViews() {
        RadioGroup group = (RadioGroup) findViewById(AppResources.ViewIds.radio_group);
        group.check(radioIds[selected]);
        findViewById(AppResources.ViewIds.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onSelected(selected);
                }
            }
        });
        // Attached after the initial check, so pre-selecting a button does not fire it. Example:
        // starting at 0 and tapping radio_44 sets selected to 1, which tv_ok then reports.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == AppResources.ViewIds.radio_54){
                    selected = 0;
                }else if(checkedId == AppResources.ViewIds.radio_44){
                    selected = 1;
                }
            }
        });
    }

    public void setListener(IconSelectListener listener){
        this.listener = listener;
    }

    public interface IconSelectListener{
        void onSelected(int selected);
    }
}
