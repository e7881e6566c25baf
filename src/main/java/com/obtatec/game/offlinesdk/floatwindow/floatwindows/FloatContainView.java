/*
 * Wraps a single FloatView in a RelativeLayout sized by the float-size dimension, and hands every
 * touch event plus the edge-timer and exit calls straight to that child.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class FloatContainView extends RelativeLayout{

	private FloatView mFloatView;
	
	public FloatContainView(Context context){
		super(context);
		init(context);
	}

	private void init(Context context) {
		addFloatView(context);
	}
	
	private void addFloatView(Context context){
		mFloatView = new FloatView(context);
		mFloatView.setId(1001);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_float_size),Utils.getDimen(GameSdkR.dimen.zzz_float_size));
		addView(mFloatView,params);
	}
	
	/**
	 * Skips the layout's own dispatch, so the child gets each event wherever it lands; the return
	 * value is whatever the child's dispatch returns.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return mFloatView.dispatchTouchEvent(event);
	}
	
	public void postGoEdgeRunnable(){
		mFloatView.postGoEdgeRunnable();
	}
	
	public void removeGoEdgeRunnable(){
		mFloatView.removeGoEdgeRunnable();
	}
	
	/**
	 * The child's cleanup runs first, cancelling its pending edge runnable and its listener,
	 * before the child is detached.
	 */
	public void exit(){
		mFloatView.exit();
		removeAllViews();
	}
	
}
