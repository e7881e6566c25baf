/*
 * Checks whether a required set of packages is installed and, if not, installs them from APK files
 * copied out of the component configuration. checkPlugin drives the full flow: it registers a
 * one-shot listener for events 25 to 28, then either fires 26 at once or tries a silent install. A
 * failed silent install fires 25 and shows a tip dialog, whose button starts a manual install that
 * fires 27 or 28. mActivity is shared across these steps so the dialog callback can reach the
 * activity, and the end of a flow clears it.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    private GnCommplatformImplForBase mGnCommplatformImplForBase;
    private Activity mActivity;
    /**
     * Runs when the install tip dialog's button is clicked; it starts a manual install only while
     * mActivity is still held from a failed silent install, and does nothing once the flow has
     * cleared it.
     */
    private DialogInterface.OnClickListener mInstallListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (mActivity != null) {
                StatisHelper.getInstance().send("金立钱包初始化", "点击立即安装金立钱包");
                manualInstall(mActivity);
            }
        }
    };

    /**
     * The holder class is loaded on the first call, so the single instance is created lazily and
     * only once, under the JVM's class-initialization guarantees.
     */
    public static PluginManager getInstance() {
        return PluginHolder.sInstance;
    }

    private PluginManager() {
        // Built with the application context rather than an activity, so the instance is not tied
        // to any one activity.
        mGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(GameSdkApplication.getInstance().getApplicationContext());
    }

    public void checkPlugin(Activity activity, GameListener gameListener) {
        WaittingDialog.getInstance().showDialog(activity);

        // The listener is registered before the check so that an event fired synchronously below,
        // such as 26 when the packages are present, still reaches it.
        addCheckPluginListener(gameListener);

        // mActivity is set before silentInstall so that a later failure can show the tip dialog
        // and its button can start the manual install.
        mActivity = activity;
        boolean isPluginInstanlled = isPluginInstalled(activity);
        LogUtils.logd("test", "isPluginInstanlled==" + isPluginInstanlled);
        if (isPluginInstanlled) {
            GameListenerManager.onEvent(26);
            mActivity = null;
        } else {
            StatisHelper.getInstance().send("金立钱包初始化", "访问静默安装页面");
            silentInstall(activity);
        }

        // Sent on both branches, after an install has been started but not necessarily finished.
        StatisHelper.getInstance().send("金立钱包初始化", "金立钱包初始化");
    }

    private void addCheckPluginListener(GameListener gameListener) {
        // The listener is registered once for these four event codes, and each outcome of the flow
        // fires one of them.
        GameListenerManager.addOnceListener(gameListener, new int[]{25, 26, 27, 28});
    }

    private void silentInstall(final Activity activity) {
        List<GnInstanllPackageInfo> installList = getInstallInfoList(activity);

        IGnInstallListener gnInstallListener = new IGnInstallListener(installList) {

            @Override
            public void onError(Exception e) {
                LogUtils.logd("test", "静默安装失败:" + e);
                StatisHelper.getInstance().send("installPlugin", "静默安装插件失败", "原因", String.valueOf(e));
                // Event 25 fires before the tip dialog appears; mActivity is kept so the dialog's
                // button can still use it.
                GameListenerManager.onEvent(25);
                showInstallTipDialog(activity);
            }

            @Override
            public void onComplete() {
                LogUtils.logd("test", "静默安装成功");
                StatisHelper.getInstance().send("installPlugin", "静默安装插件成功");
                GameListenerManager.onEvent(26);
                // Success clears mActivity, which ends the flow.
                mActivity = null;
            }
        };

        install(activity, gnInstallListener, true);
    }

    /**
     * Runs the same silent install without firing any listener event or showing a dialog, for
     * callers not waiting on checkPlugin's listener; it never sets mActivity.
     */
    public void onlySilentInstall(final Activity activity) {
        List<GnInstanllPackageInfo> installList = getInstallInfoList(activity);

        IGnInstallListener gnInstallListener = new IGnInstallListener(installList) {

            @Override
            public void onError(Exception e) {
                LogUtils.logd("test", "静默安装失败:" + e);
                StatisHelper.getInstance().send("installPlugin", "静默安装插件失败", "原因", String.valueOf(e));
            }

            @Override
            public void onComplete() {
                LogUtils.logd("test", "静默安装成功");
                StatisHelper.getInstance().send("installPlugin", "静默安装插件成功");
                mActivity = null;
            }
        };

        install(activity, gnInstallListener, true);
    }

    private void manualInstall(Activity activity) {
        List<GnInstanllPackageInfo> installList = getInstallInfoList(activity);

        IGnInstallListener gnInstallListener = new IGnInstallListener(installList) {

            @Override
            public void onError(Exception e) {
                LogUtils.logd("test", "手动安装失败:" + e);
                // Both outcomes clear mActivity, so another tap on the tip dialog after this point
                // does nothing.
                GameListenerManager.onEvent(27);
                StatisHelper.getInstance().send("installPlugin", "手动安装插件失败", "原因", String.valueOf(e));
                mActivity = null;
            }

            @Override
            public void onComplete() {
                LogUtils.logd("test", "手动安装成功");
                GameListenerManager.onEvent(28);
                StatisHelper.getInstance().send("installPlugin", "手动安装插件成功");
                mActivity = null;
            }
        };

        // false requests a non-automatic install, unlike the true passed by both silent paths.
        install(activity, gnInstallListener, false);
    }

    private void showInstallTipDialog(final Activity activity) {
        StatisHelper.getInstance().send("金立钱包初始化", "访问手动安装金立钱包页面");
        DialogUtils.showInstallTipDialog(activity, mInstallListener);
    }

    public boolean isPluginInstalled(Activity activity) {
        return mGnCommplatformImplForBase.checkInstanllState(activity);
    }

    private List<GnInstanllPackageInfo> getInstallInfoList(Activity activity) {
        List<GnInstanllPackageInfo> resultList = new ArrayList<GnInstanllPackageInfo>();

        // Holds one list per component group; each config whose APK copies out successfully
        // becomes one install entry.
        List<GnComponentConfigData>[] componentConfigDataListArray = mGnCommplatformImplForBase.getGnComponentConfigDataList(activity);
        for (List<GnComponentConfigData> tempList : componentConfigDataListArray) {
            if (0 == tempList.size()) {
                continue;
            }

            for (GnComponentConfigData gnComponentConfigData : tempList) {
                String packageName = gnComponentConfigData.packageName;
                String versionName = gnComponentConfigData.currentVersion;

                File file = GnCommonUtil.copyApk(activity, gnComponentConfigData);
                // A config is skipped when the copy yields no file. For example, with one empty
                // list and one list of three configs where one copy fails, the result holds two
                // entries; the result can also be empty.
                if (null == file || !file.exists()) {
                    continue;
                }
                String filePath = file.getAbsolutePath();

                GnInstanllPackageInfo gnInstanllPackageInfo = new GnInstanllPackageInfo(packageName, versionName, filePath);
                resultList.add(gnInstanllPackageInfo);
            }
        }

        return resultList;
    }

    /**
     * Every install path goes through here; isAutoInstall is true for silent installs and false
     * for manual ones.
     */
    private void install(Activity activity, IGnInstallListener gnInstallListener, boolean isAutoInstall) {
        mGnCommplatformImplForBase.install(activity, gnInstallListener, isAutoInstall);
    }

    private static class PluginHolder {
        public static PluginManager sInstance = new PluginManager();
    }
}
