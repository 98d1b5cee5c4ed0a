/*
 * Contract for one timed step of the quick guide. GuideAnimator reads its duration when the step
 * is queued, then calls onStart, onUpdate with progress, and finally onEnd or onCancel. The
 * interface also holds shared constants: touch-view types, step durations, and a marker value that
 * is put into a message's arg1.
 */
package com.ralsadex.launcherpro.guide.quickguide;

public interface GuideStep
{

    public long getDuration();

    public void onStart();

    public void onUpdate(float progress);

    public void onEnd();

    public void onCancel();

    public static final int TYPE_NONE2 = 0;
    public static final int TYPE_HIGHLIGHT = 1;
    public static final int TYPE_DRAWER = 2;
    public static final long DURATION_HALF_SECOND= 500;
    public static final long DURATION_SHORT = 300;
    public static final long DURATION_MEDIUM = 700;
    public static final long DURATION_LONG = 1200;
    public static final int ARG_GUIDE_WHAT = 0x4321;
    public static final long DURATION_LONGEST = 1600;
}
