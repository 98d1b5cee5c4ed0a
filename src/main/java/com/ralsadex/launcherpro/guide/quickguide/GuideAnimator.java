/*
 * Plays a queue of guide steps one after another on a single linear animator whose length is the
 * sum of the step durations. Steps are added before start, which reads the total once, and each
 * step is removed from the queue as it begins. On every frame, the overall fraction is turned into
 * the current step's own progress. When that progress passes 1, the step ends and the next one
 * starts. finishAfterCurrent lets the running step complete before stopping, while cancel stops
 * the animator at once. The end and cancel callbacks then finish or cancel the current step and
 * reset the state.
 */
package com.ralsadex.launcherpro.guide.quickguide;

import android.view.animation.LinearInterpolator;

import com.selnorex.engine.animator.Animator;
import com.selnorex.engine.animator.FloatValueAnimator;
import com.selnorex.engine.animator.ValueAnimator;

import java.util.LinkedList;

public class GuideAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{

    /**
     * running guards against a second start, and cancelRequested stops the chain at the next step
     * boundary. lastFraction is the overall fraction at which the current step began.
     */
    protected ValueAnimator animator;
    protected GuideStep currentStep;
    protected LinkedList<GuideStep> steps;

    protected long totalDuration = 0;
    protected boolean running;
    protected boolean cancelRequested;
    protected float lastFraction;
    

    public GuideAnimator()
    {
        running = false;
        cancelRequested = false;
        steps = new LinkedList<GuideStep>();
    }
    
    /**
     * Must be called before start, because the animator's length is set from totalDuration there.
     */
    public void addStep(GuideStep step){
        totalDuration += step.getDuration();
        steps.add(step);
    }
    
    public void addSteps(LinkedList<GuideStep> guideSteps)
    {
        int l = guideSteps.size();
        for (int i=0; i< l; i++)
        {
            addStep(guideSteps.get(i));
        }
    }
    
    /**
     * A second call while running is ignored. The animated fraction goes linearly from 0 to 1 over
     * totalDuration.
     */
    public void start()
    {
        if( !running )
        {
            cancelRequested = false;
            running = true;
            lastFraction = 0;
            
            animator = FloatValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(totalDuration);
            animator.addListener(this);
            animator.addUpdateListener(this);
            animator.start();
        }
    }
    
    public boolean isRunning()
    {
        return running;
    }
    
    /**
     * Nothing stops now. The current step runs to its end, and the next update then stops the
     * animator instead of starting another step.
     */
    public void finishAfterCurrent()
    {
        cancelRequested = true;
    }
    
    /**
     * Also sets cancelRequested and drops the animator reference, so a later update finds animator
     * null and skips its own stop.
     */
    public void cancel()
    {
        cancelRequested = true;
        if( animator != null )
        {
            animator.cancel();
            animator = null;
        }
        
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        if( currentStep == null )
        {
            return;
        }
        
        float fraction = animation.getAnimatedFraction();
        long duration = currentStep.getDuration();
        
        // The step's progress is the overall fraction gained since the step began, divided by the
        // step's share of the total. Example: total 3000, a 300 step that began at 0.4; at
        // fraction 0.45, progress is 0.05 / 0.1 = 0.5.
        float stepFraction = (fraction - lastFraction) / (duration / (float)totalDuration);
        if( stepFraction <= 1.0f )
        {
            currentStep.onUpdate(stepFraction);
        }
        else
        {
            // step is finished, go on next step
            lastFraction = fraction;
            currentStep.onEnd();
            if( !cancelRequested )
            {
                if( steps.size() > 0 )
                {
                    currentStep = steps.removeFirst();
                    currentStep.onStart();
                }
            }
            else
            {
                if( animator != null )
                {
                    animator.cancel();
                    animator = null;
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // The first step starts together with the animator, unless a cancel was requested first.
        if( steps.size() > 0 && !cancelRequested )
        {
            currentStep = steps.removeFirst();
            currentStep.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if( currentStep != null )
        {
            currentStep.onEnd();
        }
        // Resets for reuse: running goes false so start works again, and totalDuration goes back
        // to 1 rather than 0. Any steps still queued remain.
        totalDuration = 1;
        currentStep = null;
        running = false;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        if( currentStep != null )
        {
            currentStep.onCancel();
        }
        // Cancelling drops every queued step and clears cancelRequested, so the next start begins
        // from an empty queue.
        steps.clear();
        totalDuration = 1;
        currentStep = null;
        running = false;
        cancelRequested = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

    /**
     * Returns the total as a decimal string, in the unit the step durations use.
     */
    public String getDurationText()
    {
        return String.valueOf(totalDuration);
    }

    public GuideStep getCurrentStep()
    {
        return currentStep;
    }

}
