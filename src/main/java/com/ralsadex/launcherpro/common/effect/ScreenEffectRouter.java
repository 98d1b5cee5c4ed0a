/*
 * Routes every ScreenScrollerEffector call from a screen scroller to one of two effectors, each
 * created on first use: a GridEffectorSwitch for group one and a ScreenEffectorSwitcher for group
 * two. setType picks the group from the type number: 1 to 19 goes to group one, and 0 or 20 and
 * above goes to group two. It then turns scroller depth on or off for some types and forwards the
 * type to the chosen effector. Random and random-pool requests draw a concrete type, call setType
 * with it, and then leave a pending flag so that updateRandomEffect can draw again. Screen gap,
 * top padding and vertical slide are kept here so that effectors created later receive them, and a
 * nine-patch frame is handed to the current effector when it is an MSubScreenEffector.
 */
package com.ralsadex.launcherpro.common.effect;

import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.graphics.NinePatchGLDrawable;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.ScreenScrollerEffector;
import com.selnorex.engine.scroller.ScreenScrollerListener;
import com.selnorex.engine.scroller.effector.subscreeneffector.MSubScreenEffector;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.effector.GridEffectorSwitch;
import com.ralsadex.launcherpro.common.effect3.ScreenEffectorSwitcher;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScreenEffectRouter implements ScreenScrollerEffector {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * Chooses which setType rules apply; any value other than MODE_ONE or MODE_TWO makes setType
     * change nothing except the background.
     */
    private int mode;
    /**
     * Starts at group two, so before any setType the router delegates to the
     * ScreenEffectorSwitcher; for any value other than the two groups, currentEffector returns
     * null.
     */
    int effectGroup = GROUP_TWO;
    public static final int GROUP_ONE = 1;
    public static final int GROUP_TWO = 2;
    private ScreenEffectorSwitcher flipEffector;
    private GridEffectorSwitch cardEffector;

    private ScreenScroller screenScroller;

    /**
     * Set after a random or pool request so that updateRandomEffect knows to draw again; every
     * concrete setType clears both flags.
     */
    private boolean randomPending = false;
    private boolean randomPoolPending = false;

    private Random random;

    private boolean verticalSlide;

    /**
     * The last concrete type applied; in mode one a TYPE_RANDOM request leaves it unchanged.
     */
    private int type = TYPE_NONE;
    private int[] randomTypes;// random pool for mode one
    private int[] randomTypesAlt;// random pool for mode two

    /**
     * Cached so that an effector created later by currentEffector starts with the same gap and
     * padding.
     */
    private int screenGap;
    private int topPadding;

    private GLDrawable backgroundDrawable;
    private boolean backgroundEnabled = false;

    public static final int TYPE_RANDOM = -1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_RANDOM_POOL = -2;

    /** types at or above this value (and 0) use the second effector group **/
    public static final int TYPE_PAGE_BASE = 20;

    public static final String KEY_TYPE = "type";
    public static final String KEY_EFFECT_ITEMS = "effect_items";

    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_ELEVEN = 11;

    /**
     * Registers the router as the scroller's effector and keeps the default group two.
     */
    public ScreenEffectRouter(ScreenScroller screenScroller, int mode) {
        assert (screenScroller != null);
        this.mode = mode;
        this.screenScroller = screenScroller;
        this.screenScroller.setEffector(this);
        this.random = new Random();
    }

    public ScreenEffectRouter(ScreenScroller screenScroller, int mode, int effectGroup) {
        assert (screenScroller != null);

        this.effectGroup = effectGroup;
        this.mode = mode;
        this.screenScroller = screenScroller;
        this.screenScroller.setEffector(this);
        this.random = new Random();
    }

    /**
     * Creates the group's effector on first use and hands it the cached gap and padding. The
     * scroller is saved, and the router is registered on it again after construction, so the
     * scroller's effector is this router whatever the constructor did. Returns null when
     * effectGroup is neither group.
     */
    public ScreenScrollerEffector currentEffector() {
        if (effectGroup == GROUP_ONE) {
            if (cardEffector == null) {
                ScreenScroller backup = screenScroller;
                cardEffector = new GridEffectorSwitch(screenScroller);
                cardEffector.setScreenGap(screenGap);
                cardEffector.setTopPadding(topPadding);
                screenScroller = backup;
                screenScroller.setEffector(this);
            }
            return cardEffector;
        } else if (effectGroup == GROUP_TWO) {
            if (flipEffector == null) {
                ScreenScroller backup = screenScroller;
                flipEffector = new ScreenEffectorSwitcher(screenScroller);
                flipEffector.setScreenGap(screenGap);
                flipEffector.setTopPadding(topPadding);
                screenScroller = backup;
                screenScroller.setEffector(this);
            }
            return flipEffector;
        }

        return null;
    }

    /**
     * Forwards only to an effector that already exists and never creates one: with group one it
     * reaches the flip effector, and with group two the card effector.
     */
    public void attachListener(ScreenScrollerListener listener) {
        if (effectGroup == GROUP_ONE && flipEffector != null) {
            flipEffector.onAttach(listener);
        } else if (effectGroup == GROUP_TWO && cardEffector != null) {
            cardEffector.onAttach(listener);
        }

    }

    /**
     * Always reports true, whatever the delegate draws.
     */
    @Override
    public boolean onDraw(GLCanvas canvas) {
        currentEffector().onDraw(canvas);
        return true;
    }

    @Override
    public void setType(int type) {
        if (mode == MODE_ONE) {
            // Mode one only records the request; the type and the effector stay as they are.
            if (type == TYPE_RANDOM) {
                randomPending = true;
                randomPoolPending = false;
            } else if (type == TYPE_RANDOM_POOL) {
                // The recursive setType clears both flags, so the pool flag is set after it
                // returns. A null pool leaves everything unchanged, and an empty pool makes
                // nextInt throw IllegalArgumentException.
                if (randomTypes != null) {
                    int index = random.nextInt(randomTypes.length);
                    type = randomTypes[index];
                    setType(type);
                    randomPoolPending = true;
                    randomPending = false;
                }
            } else if (type > 0 && type < TYPE_PAGE_BASE) {
                effectGroup = GROUP_ONE;
                this.type = type;
                // Types 2, 5 and 6 turn scroller depth on; every other group-one type turns it
                // off.
                if (type == 2 || type == 5 || type == 6) {
                    screenScroller.setDepthEnabled(true);
                } else {
                    screenScroller.setDepthEnabled(false);
                }
                currentEffector().setType(type);
                randomPending = false;
                randomPoolPending = false;
            } else if (type >= TYPE_PAGE_BASE || type == 0) {
                effectGroup = GROUP_TWO;
                if (type == 36 || type == 37 || type == 42 || type == 41 || type == 46) {
                    screenScroller.setDepthEnabled(true);
                } else {
                    screenScroller.setDepthEnabled(false);
                }
                currentEffector().setType(type);
                randomPending = false;
                randomPoolPending = false;
                this.type = type;
            }
        } else if (mode == MODE_TWO) {

            if (type == TYPE_RANDOM) {
                // The two arrays give ten entries with 22 listed twice, so 22 is drawn with chance
                // 2 in 10 and each other value with chance 1 in 10. For example, index 4 gives 5,
                // which the recursive call routes to group one with depth on.
                List<Object> obj = new ArrayList<Object>();
                Integer[] group1 = {
                        22, 26, 0
                    };
                Integer[] group2 = {
                        2, 5, 22, 29, 6, 38, 39
                    };
                addAllItems(obj, group1);
                addAllItems(obj, group2);
                int index = random.nextInt(obj.size());
                type = (Integer)obj.get(index);
                setType(type);
                // Set after the recursion, which clears it, so that updateRandomEffect draws again
                // next time.
                randomPending = true;
                randomPoolPending = false;
            } else if (type == TYPE_RANDOM_POOL) {
                if (randomTypesAlt != null) {
                    int index = random.nextInt(randomTypesAlt.length);
                    type = randomTypesAlt[index];
                    setType(type);
                    randomPoolPending = true;
                    randomPending = false;
                }
            } else if (type > 0 && type < TYPE_PAGE_BASE) {
                effectGroup = GROUP_ONE;
                ScreenScrollerEffector effector = currentEffector();
                effector.setType(type);
                // Mode two reapplies the stored vertical slide each time, because currentEffector
                // may have just created this effector.
                effector.setVerticalSlide(verticalSlide);
                if (type == 2 || type == 5 || type == 6) {
                    screenScroller.setDepthEnabled(true);
                } else {
                    screenScroller.setDepthEnabled(false);
                }
                randomPending = false;
                randomPoolPending = false;
                this.type = type;
            } else if (type >= TYPE_PAGE_BASE || type == 0) {
                effectGroup = GROUP_TWO;
                this.type = type;
                if (type == 36 || type == 37 || type == 6 || type == 29) {
                    screenScroller.setDepthEnabled(true);
                } else {
                    screenScroller.setDepthEnabled(false);
                }
                ScreenScrollerEffector effector = currentEffector();
                effector.setType(type);
                effector.setVerticalSlide(verticalSlide);
                randomPending = false;
                randomPoolPending = false;
            }
        }
        // Runs for every type, even one that no branch accepts, because the group, and so the
        // effector, may have changed.
        refreshBackground();
    }

    @Override
    public void updateRandomEffect() {
        // Repeats the last random request so that a new concrete type is drawn; after a concrete
        // setType both flags are false and nothing happens.
        if (randomPending) {
            setType(TYPE_RANDOM);
        } else if (randomPoolPending) {
            setType(TYPE_RANDOM_POOL);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int orientation) {
        // Both existing effectors are resized, not only the current one, so switching groups later
        // finds the right size; the frame bounds are then recomputed.
        if (flipEffector != null) {
            flipEffector.onSizeChanged(w, h, orientation);
        }

        if (cardEffector != null) {
            cardEffector.onSizeChanged(w, h, orientation);
        }
        refreshBackground();
    }

    @Override
    public int getMaxOvershootPercent() {
        return currentEffector().getMaxOvershootPercent();
    }

    @Override
    public void onAttach(ScreenScrollerListener listener) {
        assert (listener != null);
        // The scroller comes from the listener, so an effector created from here on is built
        // against it.
        this.screenScroller = listener.getScreenScroller();
        currentEffector().onAttach(listener);
    }

    @Override
    public void onDetach() {
        currentEffector().onDetach();
    }

    @Override
    public void setDrawQuality(int quality) {
        currentEffector().setDrawQuality(quality);
    }

    @Override
    public void recycle() {
        currentEffector().recycle();
    }

    public int getType() {
        return type;
    }

    public void setRandomTypes(int[] randomTypes) {
        this.randomTypes = randomTypes;
    }

    public void setRandomTypesAlt(int[] randomTypesAlt) {
        this.randomTypesAlt = randomTypesAlt;
    }

    @Override
    public void setScreenGap(int screenGap) {
        // Stored for effectors not yet created and pushed to any that already exist.
        this.screenGap = screenGap;
        if (flipEffector != null) {
            flipEffector.setScreenGap(screenGap);
        }

        if (cardEffector != null) {
            cardEffector.setScreenGap(screenGap);
        }
    }

    @Override
    public void setTopPadding(int top) {
        this.topPadding = top;
        if (flipEffector != null) {
            flipEffector.setTopPadding(top);
        }
        if (cardEffector != null) {
            cardEffector.setTopPadding(top);
        }
    }

    @Override
    public void setVerticalSlide(boolean verticalSlide) {
        // Stored so that a mode-two setType can reapply it to a newly chosen effector.
        this.verticalSlide = verticalSlide;
        if (effectGroup == GROUP_ONE) {
            currentEffector().setVerticalSlide(verticalSlide);
        } else {
            currentEffector().setVerticalSlide(verticalSlide);
        }
    }

    @Override
    public boolean isAnimationing() {
        return currentEffector().isAnimationing();
    }

    @Override
    public boolean isNeedEnableNextWidgetDrawingCache() {
        // Defaults to true when there is no effector.
        return currentEffector() != null ? currentEffector().isNeedEnableNextWidgetDrawingCache()
                : true;
    }

    @Override
    public boolean disableWallpaperScrollDelay() {
        // Defaults to false when there is no effector.
        return currentEffector() != null ? currentEffector().disableWallpaperScrollDelay() : false;
    }

    @Override
    public void onScrollStart() {
        if (currentEffector() != null) {
            currentEffector().onScrollStart();
        }
    }

    @Override
    public void onScrollEnd() {
        if (currentEffector() != null) {
            currentEffector().onScrollEnd();
        }
    }

    @Override
    public void onFlipStart() {
        if (currentEffector() != null) {
            currentEffector().onFlipStart();
        }
    }

    @Override
    public void onFlipInterupted() {
        if (currentEffector() != null) {
            currentEffector().onFlipInterupted();
        }
    }

    @Override
    public void onThemeSwitch() {
        if (currentEffector() != null) {
            currentEffector().onThemeSwitch();
        }
    }

    @Override
    public void cleanup() {

        if (flipEffector != null) {
            flipEffector.cleanup();
        }

        if (cardEffector != null) {
            cardEffector.cleanup();
        }

        // Dropping the drawable makes refreshBackground load it again if the frame is enabled
        // later.
        if (backgroundDrawable != null) {
            backgroundDrawable.clear();
            backgroundDrawable = null;
        }
    }

    private <E> void addAllItems(List<E> obj, E[] items) {
        for (E item : items) {
            obj.add(item);
        }
    }

    @Override
    public Object getEffector() {
        return currentEffector().getEffector();
    }

    /*****
     * enables or disables the background frame of the sub screens
     * 
     * @param backgroundEnabled
     */
    public void setBackgroundEnabled(boolean backgroundEnabled) {
        // Only a real change triggers a refresh.
        if (this.backgroundEnabled != backgroundEnabled) {
            this.backgroundEnabled = backgroundEnabled;
            refreshBackground();
        }
    }

    /*****
     * refresh background drawable set to sub screen effector
     */
    private void refreshBackground() {
        // getEffector returns the inner object of the current delegate, so the frame follows group
        // switches made by setType.
        final Object effector = getEffector();
        // Only an MSubScreenEffector takes a frame. When the frame is disabled, only the flag is
        // passed and the drawable is kept for reuse.
        if (effector != null && (effector instanceof MSubScreenEffector)) {
            ((MSubScreenEffector)effector).setBackgroundEnable(backgroundEnabled);

            if (backgroundEnabled) {
                // Reloaded when it is missing or when its bitmap has been recycled.
                if (backgroundDrawable == null || backgroundDrawable.isBitmapRecycled()) {
                    final NinePatchDrawable d = (NinePatchDrawable)LauncherApplication
                            .getInstance().getApplicationContext().getResources()
                            .getDrawable(R.drawable.panel_frame);
                    backgroundDrawable = new NinePatchGLDrawable(d);
                }
                final Rect screenBounds = Workspace.screenBounds;
                // The frame reaches 12 px left of the screen and 24 px past its right edge; a 720
                // by 1280 screen gives bounds -12, 0, 744, 1280.
                backgroundDrawable.setBounds(-12, 0, screenBounds.width() + 24, screenBounds.height());

                ((MSubScreenEffector)effector).setBackgroundDrawable(backgroundDrawable);
            }
        }
    }
}
