/*
 * Game view that shows server-provided sub-tabs in a dialog-themed pager. On an expired login,
 * parseJsonData starts auto-login and shows a toast, yet still reports success. Otherwise it reads
 * the "data" string, inflates the tab layout, builds a SubViewPagerHelper on it and adds the
 * layout as a child. exit undoes this by exiting the helper, removing the layout and dropping both
 * references.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import org.json.JSONObject;

public class ViewPagerView extends AbstractGameView {
    private static final String TAG = "ViewPagerView";

    private View mTabView;

    private SubViewPagerHelper mViewPagerHelper;

    public ViewPagerView(Context context, String url) {
        super(context, url);
        disablePullRefresh();
    }

    @Override
    protected void addPullViewToContainer() {
        mContainer.addPullViewByDialogTheme(mPullView);
    }

    @Override
    protected boolean parseJsonData(String result) {
        boolean isSuccessful = true;

        if (AccountManager.isLoginExpired(result)) {
            AccountManager.autoLogin();
            Toast.makeText(mActivity, GameSdkR.string.zzz_login_expired, Toast.LENGTH_LONG).show();

        } else {
            try {
                JSONObject json = new JSONObject(result);
                String data = json.getString("data");
                mTabView = Utils.getInflater().inflate(GameSdkR.layout.zzz_dialog_tab_viewpager, null);
                mViewPagerHelper = new SubViewPagerHelper(mActivity, mTabView, data);
                addView(mTabView);
            } catch (Exception e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                // A missing "data" field, bad JSON or a failure while building the helper all end
                // here and report failure.
                isSuccessful = false;
            }
        }
        return isSuccessful;
    }

    @Override
    public void exit() {
        super.exit();
        // The null check makes exit do nothing before a successful parse and on a second call.
        if (mViewPagerHelper != null) {
            mViewPagerHelper.exit();

            removeView(mTabView);
            mViewPagerHelper = null;
            mTabView = null;
        }
    }

}
