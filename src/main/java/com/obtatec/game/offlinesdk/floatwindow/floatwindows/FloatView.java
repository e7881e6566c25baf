/*
 * A button acting as the floating icon. It draws a normal or edge-docked look, picking hint
 * variants when GameGiftManager asks for a hint, and turns gestures into window actions through
 * the shared FloatWindowsManager singleton. A GestureDetector feeds FloatGestureListener: a drag
 * moves the window from the position captured on touch-down, a tap opens the personal center, and
 * a long press followed by lift hides the icon. Most interactions restart a 3-second delayed
 * runnable on GameSdkApplication that docks the icon to the edge. exit cancels that runnable and
 * the GameListener registered in init.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.gift.GameGiftManager;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

public class FloatView extends Button {

	private static final String TAG = "FloatView";
	/**
	 * Milliseconds before mGoEdgeRunnable docks the icon; each repost restarts the full three
	 * seconds.
	 */
	private static final long CHANGE_SHAPE_DELAY = 3000;
	/**
	 * True while the edge drawable is shown. goEdge sets it and a single tap clears it;
	 * getDrawable and onConfigurationChanged read it.
	 */
	private boolean mIsEdge = false;
	/**
	 * Set by onLongPress and consumed by the next ACTION_UP in onTouchEvent, which then hides the
	 * icon.
	 */
	private boolean mIsLongPressState = false;
	private FloatWindowsManager mFloatManager;
	private Context mContext;
	private GestureDetector mGestureDetector;
	/**
	 * Window position captured in onDown, so onScroll adds the finger's total displacement to it
	 * instead of summing per-event deltas.
	 */
	private int mInitWindowX;
	private int mInitWindowY;
	private Runnable mGoEdgeRunnable = new Runnable() {

		@Override
		public void run() {
			goEdge();
		}
	};

	private GameListener mGameListener = new GameListener() {

		@Override
		public void onEvent(final int key, final Object... args) {
			// Deferred through GameSdkApplication's queue, so the background swap does not run on
			// whatever thread delivered the event; 44 is the same key the listener is registered
			// for in init.
			GameSdkApplication.getInstance().post(new Runnable() {

				@Override
				public void run() {
					switch (key) {
					case 44:
						onFloatWindowsStatusChanged();
						break;
					default:
						break;
					}
				}
			});
		}
	};

	/**
	 * init runs before mContext and mFloatManager are assigned, so init must not use them; it only
	 * touches the context parameter and static helpers.
	 */
	public FloatView(Context context) {
		super(context);
		init(context);
		mContext = context;
		mFloatManager = FloatWindowsManager.getInstance();
	}

	private void onFloatWindowsStatusChanged() {
		setBackgroundDrawable(getDrawable());
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, new FloatGestureListener());
		setBackgroundDrawable(getNormalDrawable());
		GameListenerManager.addListener(mGameListener, 44) ;
	}

	/**
	 * Cancels any pending copy first, so repeated calls restart the countdown instead of queueing
	 * several dock actions.
	 */
	public void postGoEdgeRunnable() {
		removeGoEdgeRunnable();
		GameSdkApplication.getInstance().postDelayed(mGoEdgeRunnable, CHANGE_SHAPE_DELAY);
	}

	public void removeGoEdgeRunnable() {
		GameSdkApplication.getInstance().removeCallbacks(mGoEdgeRunnable);
	}

	/**
	 * Marks the edge state, picks the left or right edge drawable from mFloatManager.isLeft(),
	 * then notifies the manager through setFloatEdging.
	 */
	private void goEdge() {
		mIsEdge = true;
		setBackgroundDrawable(getEdgeDrawable());
		mFloatManager.setFloatEdging();
	}

	/**
	 * Always returns false. Among FloatGestureListener's callbacks only onSingleTapUp returns
	 * true, so a consumed event means a tap, which restores the normal state. On an unconsumed
	 * ACTION_UP the code either finishes a long-press hide or restores the normal state.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isActionConsumed = false;
		if (mGestureDetector != null && event != null) {
			isActionConsumed = mGestureDetector.onTouchEvent(event);
			if (isActionConsumed) {
				setFloatNormalState();
			} else {
				boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;
				if (isActionUp) {
					if (isActionUp && mIsLongPressState) {
						// Hide path: the static flag makes FloatWindowService's poll keep the
						// window dismissed until a shake clears it. The method then dismisses the
						// window, reports the event and offers the shake hint.
						mIsLongPressState = false;
						postGoEdgeRunnable();
						FloatWindowService.sHidFloatView = true;
						FloatWindowsManager.getInstance().dismissFloat();
						LogUtils.logd("LZP", "isActionUp mIsLongPressState====================");
						StatisHelper.getInstance().send("悬浮窗", "隐藏悬浮图标");
						showShackTipView();
					} else {
						setFloatNormalState();
					}

				}
			}
		}
		return false;
	}

	/**
	 * Shows the hint at most once, as tracked by the manager's flag, and only when a top activity
	 * can host the dialog. The flag is set only after show, so a null activity leaves it unset for
	 * a later try.
	 */
	private void showShackTipView() {
		if (FloatWindowsManager.getInstance().hasShowShackView()) {
			return;
		}
		Activity activity = GameSdkApplication.getInstance().getTopActivity();
		if (activity == null) {
			LogUtils.logd("LZP", "activity is null====================");
			return;
		}
		ShackDialog view = new ShackDialog(activity);
		view.show();
		FloatWindowsManager.getInstance().setHasShowShackView();
		StatisHelper.getInstance().send("悬浮窗", "显示摇一摇动画");
	}

	public void resetFloatWindowsState() {
		updateFloatNormalSize();
		setBackgroundDrawable(getNormalDrawable());
	}

	public void setHidePopupState() {
		updateFloatNormalSize();
	}

	private void updateFloatNormalSize() {
		mFloatManager.updateFloatNormalSize();
	}

	private void setFloatNormalState() {
		mFloatManager.setFloatNormalState();
	}

	/**
	 * Does nothing while docked, so the first tap on a docked icon only restores it. Otherwise it
	 * marks the service as backgrounded, so the service's poll keeps the window dismissed, and
	 * then opens the personal center.
	 */
	private void gotoPersonalCenter() {
		if (true != mIsEdge) {
			FloatWindowService.setFloatViewStatusBackground(true);
			FloatWindowsManager.getInstance().dismissFloat();
			Utils.gotoPersonalCenterActivity("悬浮窗");
		}
	}

	private Drawable getDrawable() {
		return mIsEdge ? getEdgeDrawable() : getNormalDrawable();
	}

	private Drawable getNormalDrawable() {
		return GameGiftManager.getInstance().needShowFloatHint() ? getDefaultWithHintDrawable() : getDefaultDrawable();
	}

	/**
	 * Four-way choice: hint or plain first, then the left or right variant from
	 * mFloatManager.isLeft().
	 */
	private Drawable getEdgeDrawable() {
		return GameGiftManager.getInstance().needShowFloatHint() ? (mFloatManager.isLeft() ? getLeftWithHintDrawable()
				: getRightWithHintDrawable()) : (mFloatManager.isLeft() ? getLeftDrawable() : getRightDrawable());
	}

	private Drawable getDefaultWithHintDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hint);
	}

	private Drawable getDefaultDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_normal);
	}

	private Drawable getLeftWithHintDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_left_hint);
	}

	private Drawable getLeftDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_left);
	}

	private Drawable getRightWithHintDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_right_hint);
	}

	private Drawable getRightDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_hide_right);
	}

	@SuppressWarnings("unused")
	private Drawable getPressedDrawable() {
		return Utils.getDrawable(GameSdkR.drawable.zzz_game_float_pressed);
	}

	/**
	 * 监听悬浮窗的手势
	 *
	 */
	private class FloatGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent event) {
			// Returns false, so a plain press does not count as consumed in onTouchEvent.
			mInitWindowX = mFloatManager.getFloatX();
			mInitWindowY = mFloatManager.getFloatY();
			return false;
		}

		@Override
		public void onShowPress(MotionEvent event) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			gotoPersonalCenter();
			// Cleared only after gotoPersonalCenter has checked it. Whatever the prior state, the
			// icon returns to its normal look and the dock countdown restarts.
			mIsEdge = false;
			setBackgroundDrawable(getDrawable());
			postGoEdgeRunnable();
			StatisHelper.getInstance().send("悬浮窗", "点击悬浮窗", "悬浮窗状态", "收起");
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
			// Displacement is measured from the down event in raw screen coordinates. Example:
			// mInitWindowX 100 with the finger 40 px right of where it pressed moves the window to
			// x 140.
			int x = (int) (currentEvent.getRawX() - downEvent.getRawX());
			int y = (int) (currentEvent.getRawY() - downEvent.getRawY());
			int curX = mInitWindowX + x;
			int curY = mInitWindowY + y;
			mFloatManager.moveFloatView(curX, curY);
			resetStateIfNeed(x, y);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent event) {
			// Cancels docking while the finger is held; the hide itself happens on lift, in
			// onTouchEvent.
			removeGoEdgeRunnable();
			mIsLongPressState = true;
			Toast.makeText(mContext, GameSdkR.string.zzz_hid_float_view, Toast.LENGTH_SHORT).show();
			LogUtils.logd("LZP", "onLongPress ====================");
		}

		/**
		 * Zero movement on both axes leaves the state alone. Any movement restores the normal look
		 * and size and restarts the dock countdown.
		 */
		private void resetStateIfNeed(int deltaX, int deltaY) {
			if (deltaX != 0 || deltaY != 0) {
				resetFloatWindowsState();
				setHidePopupState();
				postGoEdgeRunnable();
			}
		}

		@Override
		public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
			// A fling does not move the window here; it only resets state when the finger ended
			// away from where it went down.
			int x = (int) (currentEvent.getRawX() - downEvent.getRawX());
			int y = (int) (currentEvent.getRawY() - downEvent.getRawY());
			resetStateIfNeed(x, y);
			return false;
		}

	}

	/**
	 * Reapplies the current look, for example after rotation, only while the window is shown. A
	 * docked icon runs goEdge again; otherwise the normal state is restored.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mFloatManager.mIsFloatShow) {
			if (mIsEdge) {
				goEdge();
			} else {
				setFloatNormalState();
			}
		}
	}

	/**
	 * Call this before discarding the view. Until then the posted runnable and the registered
	 * listener both keep references to it.
	 */
	public void exit() {
		removeGoEdgeRunnable();
		GameListenerManager.removeListener(mGameListener);
	}
}
