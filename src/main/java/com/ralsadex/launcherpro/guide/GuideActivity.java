/*
 * Runs the first-launch guide on the engine's GL surface: a logo intro, then a two-page pager
 * offering the icon theme's stream image or the current system wallpaper, and a button that
 * applies the choice. onCreate needs its order: screen metrics first, then the surface, then
 * setupBitmaps to fill the parallel bitmap lists that setupViews indexes at 0 and 1. The pager's
 * page-change callback records the choice in useLauncherWallpaper, which onClick reads when it
 * sets the wallpaper and then kills the process.
 */
package com.ralsadex.launcherpro.guide;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;

import com.selnorex.engine.GLActivity;
import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.TranslateAnimation;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLLinearLayout;
import com.selnorex.engine.view.GLRelativeLayout;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLButton;
import com.selnorex.engine.widget.GLImageView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.view.LauncherTopContainer;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mie.launcherpro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends GLActivity implements GLView.OnClickListener {

    private GLLayoutInflater inflater;
    private GLImageView firstPaperView;
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private List<Bitmap> blurredBitmaps = new ArrayList<Bitmap>();
    private Bitmap wallpaperBitmap;
    private GLButton chooseButton;
    private boolean useLauncherWallpaper = true;
    private GLLinearLayout wallpaperView;
    private GLView rootView;
    private GLLinearLayout logoView;
    private GLImageView secondPaperView;
    private GLView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calls come before setupBitmaps, which crops using DensityUtil.screenWidth and
        // screenHeight.
        DensityUtil.updateDisplayMetrics(this);
        DensityUtil.updateScaleFactor(this);
        setContentView(R.layout.activity_guide_container);

        inflater = GLLayoutInflater.from(this);
        // The GL tree is inflated now but attached only by setContentGlView, after the surface
        // exists.
        rootView = inflater.inflate(R.layout.activity_guide, null);

        GLContentView surfaceView = new GLContentView(this, false);
        surfaceView.setOverlayedViewGroup((FrameLayout) findViewById(R.id.launcher_wrapper_view));
        setSurfaceView(surfaceView, false);
        LauncherTopContainer topContainer = (LauncherTopContainer) findViewById(R.id.container_launcher_guide);
        // Index 0 places the GL surface beneath the container's other children.
        topContainer.addView(surfaceView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        setContentGlView(rootView);

        setupBitmaps();
        setupViews();
        // Runs on every onCreate, so the flag is set as soon as the guide is created, before any
        // wallpaper is chosen.
        saveGuideShown();
    }

    /**
     * Fills two parallel lists, index 0 for the theme's stream image and index 1 for the current
     * wallpaper, with each blurred copy at the same index as its source.
     */
    private void setupBitmaps() {
        Drawable drawable = WallpaperManager.getInstance(this).getDrawable();
        Bitmap originBitmap = ((BitmapDrawable) drawable).getBitmap();
        int wHeight = originBitmap.getHeight();
        // Only the height is clamped to the screen; the crop width is always screenWidth, so the
        // wallpaper must be at least that wide.
        if (wHeight > DensityUtil.screenHeight) {
            wHeight = DensityUtil.screenHeight;
        }
        // The crop is one row short of the clamped height, e.g. a 2000 px tall wallpaper on a 1920
        // px screen gives 1919 rows.
        originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, DensityUtil.screenWidth, wHeight - 1);
        Bitmap blurredThumbnail = BitmapUtil.createBlurredThumbnail(originBitmap);

        wallpaperBitmap = IconThemeManager.getInstance().loadStreamDrawable().getBitmap();

        int firstBitmapHeight = wallpaperBitmap.getHeight();
        // Width matching the screen's aspect at the image's height, e.g. height 1920 on a
        // 1080x1920 screen gives 1080.
        int defaultWidth = (int) ((float) firstBitmapHeight / DensityUtil.screenHeight * DensityUtil.screenWidth);
        // A narrower image caps the width at one less than its own, e.g. an 800 px wide image
        // turns 1080 into 799.
        if (defaultWidth > wallpaperBitmap.getWidth()) {
            defaultWidth = wallpaperBitmap.getWidth() - 1;
        }
        firstBitmapHeight = firstBitmapHeight - 1;
        Bitmap streamImage = Bitmap.createBitmap(wallpaperBitmap, 0, 0, defaultWidth, firstBitmapHeight);
        Bitmap firstBitmapBlur = BitmapUtil.createBlurredThumbnail(streamImage);

        // The add order sets page order, which the recommend marker in setupViews and the meaning
        // of useLauncherWallpaper rely on.
        bitmaps.add(streamImage);
        bitmaps.add(originBitmap);

        blurredBitmaps.add(firstBitmapBlur);
        blurredBitmaps.add(blurredThumbnail);
    }

    /**
     * Builds the view state in stages: logo and name animate in now, the pager pages and blurred
     * backgrounds are filled now, and a task delayed 1750 ms fades the logo out and reveals the
     * chooser.
     */
    private void setupViews() {
        final GLImageView appName = (GLImageView) rootView.findViewById(R.id.guide_logo);
        // Passing true makes alpha and slide share one interpolator, and setFillAfter keeps the
        // final visible state once the 300 ms end.
        AnimationSet animationApp = new AnimationSet(true);
        animationApp.setFillAfter(true);
        TranslateAnimation appTranslate = new TranslateAnimation(0, 0, DensityUtil.dpToPx(10), 0);
        appTranslate.setDuration(300);
        AlphaAnimation appAlpha = new AlphaAnimation(0, 1);
        appAlpha.setDuration(300);
        animationApp.addAnimation(appAlpha);
        animationApp.addAnimation(appTranslate);
        appName.startAnimation(animationApp);

        final GLTextView appBy = (GLTextView) rootView.findViewById(R.id.app_name);
        appBy.setText(Html.fromHtml("<font color='#ffffff'>Hi Launcher</font>"));

        AnimationSet animationWord = new AnimationSet(true);
        animationWord.setFillAfter(true);
        // Negative offset: the name slides down from 10 dp above, while the logo slides up from 10
        // dp below.
        TranslateAnimation wordTranslate = new TranslateAnimation(0, 0, -DensityUtil.dpToPx(10), 0);
        wordTranslate.setDuration(300);
        AlphaAnimation wordAlpha = new AlphaAnimation(0, 1);
        wordAlpha.setDuration(300);
        animationWord.addAnimation(wordAlpha);
        animationWord.addAnimation(wordTranslate);
        appBy.startAnimation(animationWord);

        chooseButton = (GLButton) rootView.findViewById(R.id.choose_wallpaper_button);
        chooseButton.setOnClickListener(this);

        firstPaperView = (GLImageView) rootView.findViewById(R.id.choose_wallpaper_first_paper);
        // Index 0's blur backs page 0; its alpha is later tied to the pager's scroll in onScroll.
        firstPaperView.setImageDrawable(new BitmapGLDrawable(new BitmapDrawable(getResources(), blurredBitmaps.get(0))));
        firstPaperView.setDrawingCacheEnabled(true);
        secondPaperView = (GLImageView) rootView.findViewById(R.id.choose_wallpaper_second_paper);
        secondPaperView.setImageBitmap(blurredBitmaps.get(1));

        final PagerView view = (PagerView) rootView.findViewById(R.id.choose_wallpaper_view_pager);
        view.setPageLimit(2);
        //计算图片显示的宽度
        int chooseWallpaperMargin = getResources().getDimensionPixelSize(R.dimen.choose_wallpaper_layout_margin);
        // Horizontal scroll span of one page, e.g. a 1080 px screen with 40 px margins gives 1000,
        // the divisor in onScroll.
        final int pagerWidth = DensityUtil.screenWidth - (chooseWallpaperMargin * 2);
        view.setPageMargin(chooseWallpaperMargin);
        view.setPageCount(bitmaps.size());
        for (int i = 0; i < bitmaps.size(); i++) {
            GLRelativeLayout frameLayout = (GLRelativeLayout) inflater.inflate(R.layout.choose_wallpaper_item, null);
            GLImageView imageView = (GLImageView) frameLayout.findViewById(R.id.choose_wallpaper_image);
            // Only page 0, the theme's stream image, keeps the recommend marker.
            if (i != 0) {
                frameLayout.findViewById(R.id.choose_wallpaper_recommend).setVisibility(View.GONE);
            }
            imageView.setImageBitmap(bitmaps.get(i));
            view.addView(frameLayout);
        }

        view.setOnPageChangeListener(new PagerView.OnPageChangeListener() {
            @Override
            public void onScroll(int scrollX, int positionOffsetPixels) {
                // Fade the blurred first wallpaper out while scrolling to the second page
                if (scrollX <= pagerWidth && scrollX >= 0) {
                    // Maps 0..pagerWidth to alpha 255..0, e.g. scrollX 250 with pagerWidth 1000
                    // gives 255 - 63.75 = 191.25, set as 191; scrolls outside that range leave
                    // alpha unchanged.
                    float inverseAlpha = 255 - (float) (scrollX * 255) / pagerWidth;
                    firstPaperView.setAlpha((int) inverseAlpha);
                }
            }

            @Override
            public void onPageChanged(int oldPosition, int position) {
                // Back to page 0 (the theme's wallpaper) sets the flag; on to page 1 (the current
                // wallpaper) clears it. onClick reads it to pick the drawable.
                if (oldPosition > position) {
                    useLauncherWallpaper = true;
                } else {
                    useLauncherWallpaper = false;
                }
            }
        });

        infoView = rootView.findViewById(R.id.choose_wallpaper_info2);
        wallpaperView = (GLLinearLayout) rootView.findViewById(R.id.choose_wallpaper);
        logoView = (GLLinearLayout) rootView.findViewById(R.id.logo);
        // The logo backdrop is the unblurred stream image, so the intro shows the theme's
        // wallpaper before the pager appears.
        logoView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmaps.get(0)));

        // After 1750 ms one 400 ms fade-out runs on both logo and name; its end hides the logo
        // layout, shows the pager, fades in the hint and info together, then the button 300 ms
        // later.
        logoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
                alphaAnimation1.setDuration(400);
                alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        logoView.setVisibility(View.INVISIBLE);
                        view.show();
                        AlphaAnimation tipsAlpha = new AlphaAnimation(0, 1);
                        tipsAlpha.setDuration(300);
                        rootView.findViewById(R.id.choose_wallpaper_hint_container).startAnimation(tipsAlpha);
                        // The same 300 ms animation instance drives both views so they fade in
                        // together.
                        infoView.startAnimation(tipsAlpha);
                        AlphaAnimation buttonAlpha = new AlphaAnimation(0, 1);
                        buttonAlpha.setStartOffset(300);
                        buttonAlpha.setDuration(300);
                        chooseButton.startAnimation(buttonAlpha);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                appName.startAnimation(alphaAnimation1);
                appBy.startAnimation(alphaAnimation1);
                // The chooser is made visible as the fade starts, not at its end.
                wallpaperView.setVisibility(View.VISIBLE);
            }
        }, 1750);
    }

    /**
     * finish() runs without waiting for the posted task. The task picks the drawable by the flag,
     * casts it to BitmapDrawable and sets it as the system wallpaper; choosing page 1 re-applies
     * the wallpaper already set.
     */
    @Override
    public void onClick(GLView v) {
        final GuideActivity activity = this;
        TaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                Drawable drawable;
                if (useLauncherWallpaper) {
                    drawable = IconThemeManager.getInstance().loadStreamDrawable();
                } else {
                    drawable = WallpaperManager.getInstance(activity).getDrawable();
                }

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(GuideActivity.this);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                try {
                    wallpaperManager.setBitmap(bitmap);
                    // Reached only if setBitmap returned; on IOException the trace is printed and
                    // the process keeps running.
                    Process.killProcess(Process.myPid());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 0);

        finish();
    }

    /**
     * Stores true under a key equal to the file name and writes it with commit(), which blocks
     * until saved; MODE_MULTI_PROCESS makes other processes reread the file when they next call
     * getSharedPreferences.
     */
    private void saveGuideShown() {
        SharedPreferences prefs = getSharedPreferences("guide_show", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("guide_show", true);
        editor.commit();
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
