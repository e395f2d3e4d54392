/*
 * A RelativeLayout that, on each addLove call, adds a heart ImageView at its centre and holds it
 * there for a second. It then flies the heart for two seconds along a Bézier path from the bottom
 * centre to a random point on the top edge while it fades and stretches, and removes it at the
 * end. The path uses the width and height cached in onMeasure. addLove therefore needs a measured,
 * non-empty layout, because Random.nextInt throws on a bound of 0.
 */
package com.lorvetro.doctor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.BezierEvluater;

import java.util.Random;

public class LoveLayout extends RelativeLayout {

	private Drawable mLove;
	private int mHight;
	private int mWidth;
	private int dHight;
	private int dWidth;
	private RelativeLayout.LayoutParams params; 
	private Random random = new Random();
	public LoveLayout(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public LoveLayout(Context context){
		this(context, null);
		init();
	}
	
	public LoveLayout(Context context, AttributeSet attrs){
		this(context, attrs, 0);
		init();
	}
	private void init() {
		mLove = getResources().getDrawable(R.mipmap.icon_love);
		if(mLove!=null){
			dHight = mLove.getIntrinsicHeight();
			dWidth = mLove.getIntrinsicWidth();
		}
		// Every heart shares these params: sized to the drawable's intrinsic size, 0 if there is
		// none, and centred in the layout.
		params= new LayoutParams(dWidth, dHight); 
		params.addRule(CENTER_IN_PARENT,TRUE); 
		
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();
		mHight = getMeasuredHeight();
	}

	public void addLove() {
		final ImageView iv = new ImageView(getContext());
		iv.setLayoutParams(params);  
		iv.setImageDrawable(mLove);
		addView(iv);
		//动画处理
		Animator set = getAnimator(iv);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(set, getBezrAnimator(iv));
		animatorSet.start();
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				removeView(iv);
			}
		});
	}

	/**
	 * Both keyframes are 1f, so for 1000 ms the listener keeps the heart at full alpha and scale
	 * before the flight.
	 */
	public Animator getAnimator(final ImageView view) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "andy", new float[]{1f,1f}).setDuration(1000);
		anim.start();
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float)animation.getAnimatedValue();
				view.setAlpha(cVal);
				view.setScaleX(cVal);
				view.setScaleY(cVal);
			}
		});
		return anim;
	}
	
	//贝塞尔动画
	private ValueAnimator getBezrAnimator(final ImageView iv) {
		PointF cPontF = getPointF(2);
		PointF cPonF2 = getPointF(1);
		final PointF start = new PointF(mWidth/2, mHight);
		final PointF end = new PointF(random.nextInt(mWidth),0);
		// The upper-half point cPonF2 and the lower-half point cPontF are passed to BezierEvluater
		// in that order.
		BezierEvluater bezier = new BezierEvluater(cPonF2, cPontF);
		ValueAnimator valueAnimator = ValueAnimator.ofObject(bezier, start,end);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF point = (PointF)animation.getAnimatedValue();
				iv.setX(point.x);
				iv.setY(point.y);
				// During the flight alpha falls from 1 to 0 while the width grows to 3x and the
				// height to 5x. At fraction 0.5 that is alpha 0.5, scaleX 2 and scaleY 3.
				iv.setAlpha(1-animation.getAnimatedFraction());
				iv.setScaleX(animation.getAnimatedFraction()*2+1);//1f,3f
				iv.setScaleY(animation.getAnimatedFraction()*4+1);
			}
		});
		valueAnimator.setTarget(iv);
		valueAnimator.setDuration(2000);
		return valueAnimator;
	}
	
	/**
	 * x falls anywhere across the width. Case 1 puts y in the upper half and case 2 in the lower
	 * half, so a height of 800 gives 0..399 or 400..799; any other i leaves y at 0.
	 */
	public PointF getPointF(int i){
		PointF pointf = new PointF();
		pointf.x = random.nextInt(mWidth);
		switch (i) {
		case 1:
			pointf.y = random.nextInt(mHight/2);
			break;
		case 2:
			pointf.y = random.nextInt(mHight/2) + mHight/2;
		}
		return pointf;
	}
	     
    
}
