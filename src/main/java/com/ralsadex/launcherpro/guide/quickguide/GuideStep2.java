package com.ralsadex.launcherpro.guide.quickguide;

/**
 * A guide step that does nothing unless its subclass says so: each one gives its duration and
 * overrides the callbacks it needs.
 */
public abstract class GuideStep2 implements GuideStep {

    @Override
    public abstract long getDuration();

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(float progress) {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onCancel() {
    }
}
