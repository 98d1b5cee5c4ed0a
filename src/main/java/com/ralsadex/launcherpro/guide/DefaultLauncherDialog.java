/*
 * Shows a title-less dialog about the default launcher. The dialog is pinned near the top of the
 * screen, and part of its message text is highlighted. The constructor builds everything at once
 * through initViews. The OK button and the close icon each report to the DialogActionListener
 * first and then dismiss the dialog. Only the OK path clears showAgain, so after dismissal that
 * flag tells a confirm from a close.
 */
package com.ralsadex.launcherpro.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.mie.launcherpro.R;

import java.util.Locale;

public class DefaultLauncherDialog extends Dialog
{
    /**
     * These are callbacks for the two ways out of the dialog. The listener is called without a
     * null check, so it must not be null.
     */
    public interface DialogActionListener
    {
        void onConfirm();

        void onClose();
    }
    
    /**
     * Starts true and is set to false only when OK is tapped.
     */
    public boolean showAgain = true;
    private Context context;
    private TextView tipsView;
    private Button okButton;
    private ImageView closeView;
    private DialogActionListener listener;
    

    public DefaultLauncherDialog(Context context, boolean showAgain, DialogActionListener listener )
    {
        super(context);
        this.listener = listener;
        this.context = context;
        initViews();
    }
    
    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.default_launcher_tips, null);
        // The no-title feature must be requested before setContentView, or Android throws. The
        // inflation above does not attach to the window, so it can come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        closeView = (ImageView)view.findViewById(R.id.closeView);
        tipsView = (TextView)view.findViewById(R.id.tipsView);
        okButton = (Button)view.findViewById(R.id.OKBtn);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                listener.onConfirm();
                showAgain = false;
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                listener.onClose();
                dismiss();
            }
        });
        
        // Places the window at the top, centred horizontally, with no decor padding, at a fixed
        // width and height taken from dimension resources.
        Window w = getWindow();
        w.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dialog_height);
        
        // The status bar height comes from the platform's own dimension. If that dimension is not
        // found, the id is 0 and nothing is subtracted. Example: dialog_top of 120 px and a 24 px
        // status bar give a y offset of 96.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        lp.y = context.getResources().getDimensionPixelSize(R.dimen.dialog_top) - statusBarHeight;
        w.setAttributes(lp);
        
        // In a Chinese locale, a fixed five-character range (indexes 2 to 7) gets the colour and
        // bold whatever the text holds. Otherwise the first "Hi Launcher" is found and its 11
        // characters are styled. If that phrase is absent, the text stays plain.
        String text = context.getResources().getString(R.string.set_default_launcher);
        int pos = text.indexOf("Hi Launcher");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            int color = context.getResources().getColor(R.color.hi_launcher);
            builder.setSpan(new ForegroundColorSpan(color), 2, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 2, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if(pos != -1) {
            int color = context.getResources().getColor(R.color.hi_launcher);
            builder.setSpan(new ForegroundColorSpan(color), pos, pos + 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tipsView.setText(builder);
    }

}
