/*
 * Bounces a chosen view from a caller-supplied list up and back down, using a NineOldAndroids
 * ObjectAnimator on its y property. Each start, reverse or seek builds a fresh animator stored in
 * bounceAnim, and every frame invalidates this view.
 */
package com.fenberex.nminutes;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.fenberex.nminutes.utils.Tools;

import java.util.List;

public class MyAnimationView extends View implements ValueAnimator.AnimatorUpdateListener {
    Context context;
    
    List<View> list;
    
    Animator.AnimatorListener listener;

    ValueAnimator bounceAnim = null;

    ShapeHolder ball = null;

    public MyAnimationView(Context context,List<View> list,Animator.AnimatorListener listener) {
        super(context);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Keyframes run from getTop() up by Tools.d2p(context,20) and back down in 1000 ms. If top is
     * 100 and that offset is 40, y goes 100, 60, 100. A times of 2 plays three passes, with
     * alternate passes reversed, which look the same because the path is symmetric.
     */
    private void createAnimation(int position,int times) {
    	  bounceAnim = ObjectAnimator.ofFloat(list.get(position), "y", 
              list.get(position).getTop(),list.get(position).getTop()-Tools.d2p(context,20),list.get(position).getTop()).setDuration(1000);
      bounceAnim.setInterpolator(new AccelerateInterpolator(0.5f));
      bounceAnim.addUpdateListener(this);
      bounceAnim.setRepeatMode(ValueAnimator.REVERSE);
      bounceAnim.setRepeatCount(times);
      bounceAnim.addListener(listener);
    }

    public void startAnimation(int position,int times){
    	createAnimation(position,times);
    	bounceAnim.start();
    }
    
    public void stopAnimation(){
    	if(bounceAnim!=null){
    		bounceAnim.cancel();
    		reset();//动画重置
    	}
    }
    
    public void reverseAnimation(int position,int times){
    	createAnimation(position,times);
    	bounceAnim.reverse();
    }
    
    /**
     * Always animates list item 0, whatever was started before.
     */
    public void seek(long time,int times){
    	createAnimation(0,times);
    	bounceAnim.setCurrentPlayTime(time);
    }
    
    /**
     * Needs an existing animator, or bounceAnim is null; stopAnimation checks this first.
     */
    public void reset(){
    	bounceAnim.setCurrentPlayTime(0);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

}
