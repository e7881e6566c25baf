/*
 * Wraps the system WindowManager in a lazily created process-wide instance that adds, updates and
 * removes floating views. It catches and logs every WindowManager exception instead of letting it
 * propagate. It also records the views it has added in a list, and builds the layout parameters
 * for those overlay windows.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.obtatec.gameservice.utils.LogUtils;

import java.util.ArrayList;

public class WindowManagerHelper {


	public static final int NO_ANIM_FLAG = -1;
	private static final String TAG = "WindowManagerHelper";

	/**
	 * Only the context passed to the first getInstance call is used. Contexts passed later are
	 * ignored.
	 */
	private WindowManagerHelper(Context context) {
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	private static WindowManagerHelper sInstance;

	/**
	 * The contains checks keep each view in the list at most once.
	 */
	private ArrayList<View> mAddViewList = new ArrayList<View>();

	private WindowManager mWindowManager;

	/**
	 * synchronized ensures that concurrent first calls create exactly one instance.
	 */
	public static synchronized WindowManagerHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new WindowManagerHelper(context);
		}

		return sInstance;
	}

	public void removeView(View view) {
		try {
			// The view is removed from the window first. If that throws, the list is left
			// untouched.
			mWindowManager.removeView(view);
			if (mAddViewList.contains(view)) {
				mAddViewList.remove(view);
			}
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
	}

	/**
	 * Returns false when the WindowManager rejects the view, and in that case the view is not
	 * recorded in the list.
	 */
	public boolean addView(View view, WindowManager.LayoutParams params) {
		boolean success = true;
		try {
			mWindowManager.addView(view, params);
			if (!mAddViewList.contains(view)) {
				mAddViewList.add(view);
			}
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			success = false;
		}

		return success;
	}
	
	public void updateView(View view, WindowManager.LayoutParams params) {
		try {
			mWindowManager.updateViewLayout(view, params);
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
	}

	public static WindowManager.LayoutParams createWindowParams(final int w, final int h, int windowAnimations) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input away from the window. FLAG_NOT_TOUCH_MODAL lets
        // touches outside its bounds reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.width = w;
		params.height = h;
		
		// Passing NO_ANIM_FLAG (-1) leaves the default windowAnimations in place.
		if (windowAnimations != NO_ANIM_FLAG) {
			params.windowAnimations = windowAnimations;
		}

		return params;
	}
}
