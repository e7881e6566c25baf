/*
 * Keeps one floating ball window on screen through a lazily created singleton. showFloat first
 * runs init once per instance, then builds the container view and layout params on first use, adds
 * the view through the window helper and marks it shown. The ball's position lives in
 * mFloatParams, and the code treats x and y as offsets from the screen centre, so a negative x
 * means the left half. The edge and normal states change the window's width, height and x, then
 * push the change through the helper. dismissFloat removes the view, and exit tears everything
 * down and clears the singleton so the next getInstance builds a fresh object. A per-app flag in
 * shared preferences records whether the shake hint has been shown.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSharePreferences;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.game.offlinesdk.floatwindow.utils.WindowManagerHelper;
import com.obtatec.gsp.common.GnCommonConfig;

/****************************************************************************
 * <br>
 * Description: 负责悬浮窗的初始化和显示与隐藏<br>
 ***************************************************************************/
public class FloatWindowsManager {

    private static final String TAG = "FloatWindowsManager";

    /**
     * Set by getInstance and cleared by exit; mIsInit belongs to the instance, so a new instance
     * after exit runs init again.
     */
    private static FloatWindowsManager sInstance = null;
    private Context mContext;
    private WindowManagerHelper mWindowHelper;

    /**
     * 悬浮窗是否显示
     */
    public boolean mIsFloatShow = false;
    /**
     * Set once per instance, so only the first context given to showFloat is kept.
     */
    private boolean mIsInit = false;

    /**
     * 悬浮球窗口的大小和显示位置的参数
     */
    private WindowManager.LayoutParams mFloatParams = null;
    private FloatContainView mFloatContainView = null;
    /**
     * Base key for the shake-hint flag; getKey appends the app id to it.
     */
    private static final String HAS_SHOW_SHACK_VIEW = "has_show_shack_view";

    private FloatWindowsManager() {
    }

    /** 获取单例对象 <br> */
    public synchronized static FloatWindowsManager getInstance() {
        // Synchronized so two threads calling it first at the same time cannot create two
        // instances.
        return sInstance != null ? sInstance : (sInstance = new FloatWindowsManager());
    }

    /** 初始化对象 <br> */
    private void init(Context context) {
        if (!mIsInit) {
            mContext = context;
            mIsInit = true;
            mWindowHelper = WindowManagerHelper.getInstance(context);
            // Called only to create the lottery manager with this context; exit fetches the same
            // manager again through mContext.
            LotteryDrawManager.getInstance(mContext);// 对象初始化一次
        }
    }

    /**
     * 显示悬浮窗。<br>
     */
    public synchronized void showFloat(final Context context) {
        // init runs before the visibility check, so the helper exists for every later call,
        // including dismissFloat.
        init(context);
        if (mIsFloatShow) {
            return;
        }
        // The view and params survive dismissFloat, so showing again after a dismiss reuses them
        // and keeps the last position.
        if (mFloatContainView == null) {
            mFloatContainView = new FloatContainView(context);
        }

        if (mFloatParams == null) {
            createFloatParams();
        }
        // The shown flag is set only when addView reports success, so a failed add lets the next
        // showFloat try again.
        if (mWindowHelper.addView(mFloatContainView, mFloatParams)) {
            mIsFloatShow = true;
            mFloatContainView.postGoEdgeRunnable();
        }
    }
    
    /**
     * 设置悬浮球初始大小<br>
     */
    private void createFloatParams() {
        // Square window, with both sides taken from the float size dimen.
        mFloatParams = WindowManagerHelper.createWindowParams(Utils.getDimen(GameSdkR.dimen.zzz_float_size), Utils.getDimen(GameSdkR.dimen.zzz_float_size), -1);
        mFloatParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        calcInitLocation();
    }
    
    /**
     * 计算初始化位置<br>
     */
    private void calcInitLocation() {
        Rect outSize = Utils.getScreenRect();
        int width = outSize.width();
        int height = outSize.height();

        int xRate, yRate;

        // Each corner setting picks the sign of the x and y offsets; the default matches
        // LEFT_BOTTOM.
        switch (GnCommonConfig.sOriginPositionModel) {
            case LEFT_TOP:// x,y 都为负
                xRate = yRate = -1;
                break;
            case RIGHT_BOTTOM:// x,y 都为正
                xRate = yRate = 1;
                break;
            case LEFT_BOTTOM:// x为负，y为正
                xRate = -1;
                yRate = 1;
                break;
            case RIGHT_TOP:// x为正，y为负
                xRate = 1;
                yRate = -1;
                break;
            default://x为负，y为正
                xRate=-1;
                yRate=1;
                break;
        }

        // Example: screen width 1080, LEFT_TOP, margin 20 gives x = 540 * -1 + 20 = -520; the
        // width is halved before the sign is applied.
        mFloatParams.x = width / 2 * xRate + Utils.getDimen(GameSdkR.dimen.zzz_float_margin);
        mFloatParams.y = height / 2 * yRate + Utils.getDimen(GameSdkR.dimen.zzz_float_margin);
    }

    /**
     * 当悬浮球隐藏，显示半边圆。<br>
     */
    public synchronized void setFloatEdging() {
        setFloatEdgeSize();
        // Offset 0 puts x exactly at the half-width on the current side.
        setFloatPos(0);
    }
    
    /**
     * 当悬浮球显示，显示圆形的浮球。<br>
     */
    public synchronized void setFloatNormalState() {
        setFloatNormalSize();
        // The margin offset pulls the ball that far back toward the centre from the edge line.
        setFloatPos(Utils.getDimen(GameSdkR.dimen.zzz_float_margin));
    }
    
    /**
     * 控制小球需要隐藏的基本属性<br>
     */
    private void setFloatEdgeSize() {
        mFloatParams.width = Utils.getDimen(GameSdkR.dimen.zzz_float_edge_width);
        mFloatParams.height = Utils.getDimen(GameSdkR.dimen.zzz_float_edge_height);
    }
    
    /**
     * 控制小球显示的基本属性<br>
     */
    private void setFloatNormalSize() {
        mFloatParams.width = Utils.getDimen(GameSdkR.dimen.zzz_float_size);
        mFloatParams.height = Utils.getDimen(GameSdkR.dimen.zzz_float_size);
    }

    /**
     * 当浮球需要显示或隐藏时，设置浮球的位置<br>
     */
    private void setFloatPos(final int xOffset) {
        Rect outSize = Utils.getScreenRect();
        int width = outSize.width();
        // The side is read from the current x before x is overwritten, so the ball stays on its
        // half. Example: width 1080, right side, offset 20 gives x = 520; y is left unchanged.
        if (isLeft()) {
            mFloatParams.x = -width / 2 + xOffset;
        } else {
            mFloatParams.x = width / 2 - xOffset;
        }
        mWindowHelper.updateView(mFloatContainView, mFloatParams);
    }
    
    /** 移动悬浮球 <br> */
    public void moveFloatView(int x, int y) {
        Rect outSize = Utils.getScreenRect();
        int width = outSize.width();
        int height = outSize.height();

        // Example: width 1080 and x = 700 clamps to 540, and x = -900 clamps to -540.
        mFloatParams.x = getRealValue(x, -width / 2, width / 2);
        mFloatParams.y = getRealValue(y, -height / 2, height / 2);

        mWindowHelper.updateView(mFloatContainView, mFloatParams);
    }

    /**
     * 获取边界值<br>
     */
    private int getRealValue(int value, int min, int max) {
        // A value below min returns min, and a value above max returns max.
        return Math.min(Math.max(value, min), max);
    }

    /**
     * 从左右隐藏状态显示到正常显示状态，Y坐标不变化<br>
     */
    public synchronized void updateFloatNormalSize() {
        // Only the width and height change, so both x and y keep their edge-state values.
        setFloatNormalSize();
        mWindowHelper.updateView(mFloatContainView, mFloatParams);
    }

    /**
     * 判断悬浮球是在左边还是右边<br>
     */
    public boolean isLeft() {
        // Before the params exist, the ball is reported as being on the left.
        return mFloatParams == null || mFloatParams.x < 0;
    }

    /**
     * 当前悬浮球的Y坐标位置<br>
     */
    public int getFloatY() {
        // Needs mFloatParams, which exists only from the first showFloat until exit; the same
        // holds for getFloatX.
        return mFloatParams.y;
    }

    /**
     * 当前悬浮球的X坐标位置<br>
     */
    public int getFloatX() {
        return mFloatParams.x;
    }
    
    /**
     * 判断悬浮球是否处于隐藏状态<br>
     */
    public boolean isEdgedMode() {
        // Edge mode is detected only by the width equalling the edge width dimen; the result is
        // false while the params are null.
        return mFloatParams != null && Utils.getDimen(GameSdkR.dimen.zzz_float_edge_width) == mFloatParams.width;
    }

    /**
     * 退出悬浮球<br>
     */
    public void exit() {
        // Steps run in this order: the lottery manager exits, the view is hidden and its edge
        // runnable cancelled, then the container exits and the references are dropped. An
        // exception is logged and skips every step after it.
        try {
            LotteryDrawManager.getInstance(mContext).exit();
            resetFloatViewStatus();
            mFloatContainView.exit();
            mFloatContainView = null;
            mFloatParams = null;
            sInstance = null;
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }
    
    /**
     * 隐藏悬浮球
     * <br>
     */
    public void dismissFloat() {
        if (!mIsFloatShow) {
            return;
        }
        // The guard above means this always sets the flag to false.
        mIsFloatShow = !mIsFloatShow;
        mWindowHelper.removeView(mFloatContainView);
    }

    /** 重置悬浮球的属性 <br> */
    public void resetFloatViewStatus() {
        if (mFloatContainView != null) {
            // Cancels the pending edge move that showFloat posted, then removes the view.
            mFloatContainView.removeGoEdgeRunnable();
            dismissFloat();
        }
    }
    
    /**
     * 设置是否显示过“摇一摇找东西”的动画
     */
    public void setHasShowShackView() {
        GameSharePreferences.getInstance().putBoolean(getKey(HAS_SHOW_SHACK_VIEW), true);
    }
    
    /**
     * 判断是否显示过“摇一摇找东西”的动画
     */
    public boolean hasShowShackView() {
        // Returns false until setHasShowShackView has run for this app id.
        return GameSharePreferences.getInstance().getBoolean(getKey(HAS_SHOW_SHACK_VIEW), false);
    }
    
    private String getKey(String key) {
        // Example: the base key followed directly by the app id, so each app id keeps its own
        // flag.
        return key + GnCommonConfig.sAppId;
    }
}
