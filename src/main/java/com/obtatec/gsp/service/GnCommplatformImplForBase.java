/*
 * Implements the platform's public entry points as a lazily created singleton. Initialization
 * stores the API key and type in GnCommonConfig, loads the component configuration into
 * sNeedCheckComponentMap and checks the device against each component's rom, model and platform
 * limits. Most business calls (pay, login, recharge and wallet pages, update check, download) are
 * wrapped in a GnBaseInstallListener and passed to check(), which compares installed packages with
 * the configured versions. When packages are missing or outdated, bundled APKs are copied or
 * downloaded from the server behind a progress dialog before installation starts. Background work
 * runs as GnCommand tasks queued on shared services under string tags, and results return through
 * listener callbacks, some posted back to the UI thread.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEDependComponent;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnException;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.data.GnCallbackResult;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.account.sdk.RequestTpye;
import com.obtatec.gsp.service.account.sdk.listener.IGetPlayerIdListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;
import com.obtatec.gsp.util.GnCheckWorkMode;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;
import com.obtatec.gsp.util.GnHttpRespons;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.GnUtils;
import com.obtatec.gsp.util.WriteLogUtil;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.third.GnCreateOrderUtils;
import com.zaltavia.statistics.ZaltaViaAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GnCommplatformImplForBase extends GnCommplatform {

    /**
     * Static and overwritten by loginAccountNotCheck with the caller's request code, so
     * onActivityResult matches login results against the code of the most recent login call across
     * the whole process.
     */
    private static int LOGIN_REQUEST_CODE = 9499;

    /**
     * Not reassigned in this class; onActivityResult treats results with this request code as
     * account-upgrade results and routes them to the RequestTpye.upgrade listener.
     */
    private static int UPGRA_REQUEST_CODE = 1314;

    /**
     * Routes activity results back to the UI listener registered for each request type. A put for
     * the same type replaces the earlier listener, so with two overlapping logins only the later
     * caller receives the result.
     */
    public HashMap<RequestTpye, IGnUiListener> mIGnUiListenerMap = new HashMap<RequestTpye, IGnUiListener>();

    /**
     * Shared HTTP client used for the GET requests in getServerUpgradeInfo and checkUpdate.
     */
    GnHttpRequester mGnHttpRequester = new GnHttpRequester();
    GnLocalConfig mGnLocalConfig = new GnLocalConfig();
    GnGetMessageService mGnGetMessageService = GnGetMessageService.getInStance();
    GnSingleThreadService mGnSingleThreadService = GnSingleThreadService.getInStance();
    GnSendMessageService mGnSendMessageService = GnSendMessageService.getInStance();
    GnSendLogService mGnSendLogService = GnSendLogService.getInStance();
    /**
     * Holds the single instance built by getInstance; it is typed as the base class so callers use
     * the GnCommplatform API.
     */
    private static GnCommplatform sGnCommplatform;

    IAccount mAccount;
    BusinessSub mBusinessSub;

    public static Context sApplicationContext;

    /**
     * mGnCommplatformImpl is assigned before BusinessSub is constructed, so BusinessSub receives
     * this instance rather than null. The field declared later has no initializer, so it keeps
     * this value after construction.
     */
    private GnCommplatformImplForBase(Context applicationContext) {
        mAccount = AccountImpl.getInstance(applicationContext);
        mGnCommplatformImpl = this;
        mBusinessSub = new BusinessSub(mGnCommplatformImpl);
    }

    /**
     * 获取单例对象
     */
    public static synchronized GnCommplatform getInstance(Context applicationContext) {
        // The method is synchronized, so concurrent first calls cannot create two instances. After
        // the first call the context argument is ignored and the existing instance is returned.
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformImplForBase(applicationContext);
        }
        return sGnCommplatform;
    }

    /**
     * Self reference assigned in the constructor and handed to BusinessSub.
     */
    private GnCommplatformImplForBase mGnCommplatformImpl;

    /**
     * Component id to configuration, filled by initCommon with a clear-then-putAll each time init
     * runs. isInstall, checkUpdate and the init checks iterate it; a HashMap gives no defined
     * iteration order, so a "last component wins" value depends on that order.
     */
    static Map<Integer, GnComponentConfigData> sNeedCheckComponentMap = new HashMap<Integer, GnComponentConfigData>();

    /**
     * true means no standalone download is running. download() sets it to false when a task starts
     * and back to true in its finally block, and reads it both outside and inside the synchronized
     * block.
     */
    private static Boolean DOWNLOAD_LOCK = new Boolean(true);

    /**
     * A callback is delivered when the listener exists, has not been destroyed, and the service
     * still holds a task under the given tag. The tag passed here must match the one used when the
     * command was added.
     */
    private static boolean isNeedCallback(
            GnCallbackListener<?> callbackListener, String taskTag,
            GnBaseService gnSingleThreadService) {
        return callbackListener != null && !callbackListener.isDestroy()
                && gnSingleThreadService.isExist(taskTag);
    }

    /**
     * Leaves a successful result untouched. For an error, a positive code has its description
     * replaced by the text GnResultCode maps it to, and the code is then logged alone or with that
     * description depending on whether the description is empty.
     */
    private void printLog(GnBaseAd gnBaseAd) {
        if (gnBaseAd.resultCode != GnResultCode.COM_PLATFORM_SUCCESS) {
            if (gnBaseAd.resultCode > 0)
                gnBaseAd.resultDesc = GnResultCode
                        .getResult(gnBaseAd.resultCode);
            if (GnCommonUtil.isNull(gnBaseAd.resultDesc)) {
                GnLogUtil.d("请求错误码 :" + gnBaseAd.resultCode);
            } else {
                GnLogUtil.d("请求错误码 :" + gnBaseAd.resultCode + ",错误描述 :"
                        + gnBaseAd.resultDesc);
            }
        }
    }

    /**
     * Resolves the description of a positive error code just as printLog does, even when logging
     * is off, so a callback that runs afterwards sees the looked-up text. Output is written only
     * when GnCommonConfig.sPrintExceptionMessage is set.
     */
    private void printLocalServiceLog(GnBaseAd gnBaseAd) {
        if (gnBaseAd.resultCode != GnResultCode.COM_PLATFORM_SUCCESS) {
            if (gnBaseAd.resultCode > 0)
                gnBaseAd.resultDesc = GnResultCode
                        .getResult(gnBaseAd.resultCode);
            if (GnCommonConfig.sPrintExceptionMessage) {
                printLog(gnBaseAd);
            }
        }
    }

    /**
     * Builds a new mutable map on each call, so callers can add request-specific keys such as
     * taskTag without affecting other requests. The display size helper returns width at index 0
     * and height at index 1; a 1080 by 1920 screen yields "1080" and "1920". The emulator check is
     * sent as "1" or "0".
     */
    private Map<String, String> getCommonParameters(Context context) {
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("app_id", GnCommonConfig.sGnAppId);
        propertys.put("packageName", context.getPackageName());
        propertys.put("imsi", GnCommonUtil.getSimSerialNumber(context));
        propertys.put("isEmulator", GnCommonUtil.isEmulator(context) ? "1" : "0");// 是否模拟器
        Integer[] screenSize = GnCommonUtil.getDefaultDisplayWidthAndHeight(context);
        propertys.put("defaultDisplayWidth", String.valueOf(screenSize[0]));// 屏幕宽度
        propertys.put("defaultDisplayHeight", String.valueOf(screenSize[1]));// 屏幕高度
        return propertys;
    }

    /**
     * Queues work on the shared GnSendMessageService under the tag "sendOperatorLog". The GnBaseAd
     * keeps its default result unless an exception records UNKNOWN_ERROR. In the finally block the
     * result is logged and then passed to the callback, but only while isNeedCallback still finds
     * the task under the same tag.
     */
    protected void sendOperatorLog(final Context context, final List<GnLogInfo> mSLogInfoList,
            final GnCallbackListener<String> callback) {
        final GnBaseService gnBaseService = GnSendMessageService
                .getInStance();
        gnBaseService.add(new GnCommand() {
            public void run() {
                GnBaseAd gnBaseAd = new GnBaseAd();
                try {
                    Map<String, String> propertys = getCommonParameters(context);
                    propertys.put("taskTag", "sendOperatorLog");

                    propertys = new HashMap<String, String>();
                    propertys.put("logValue", mSLogInfoList.toString());
                } catch (Exception e) {
                    GnResultCode
                            .addResult(context, gnBaseAd,
                                    GnResultCode.UNKNOWN_ERROR, e);
                } finally {
                    printLocalServiceLog(gnBaseAd);
                    if (isNeedCallback(callback, "sendOperatorLog",
                            gnBaseService))
                        callback.callback(gnBaseAd.resultCode,
                                gnBaseAd.resultDesc);
                }
            }
        }, "sendOperatorLog");
    }

    /**
     * Downloads each pending component in turn on the GnSendMessageService queue and reports one
     * overall result through downloadResultCb. Successful items move from needToDownload to
     * needToInstallList, so a retry from the dialog fetches only the items that are still pending.
     * Every exit path, including the early returns, reaches the finally block, so the callback
     * fires exactly once per task.
     */
    private void downloadApp(final Activity activity,
            final List<GnComponentConfigData> needToDownload,
            final List<GnInstanllPackageInfo> needToInstallList,
            final GnDownloadDialog gnDownloadDialog,
            final GnCallbackListener<String> downloadResultCb,
            final List<Integer> listenCancelList) {
        final GnBaseService gnBaseService = GnSendMessageService
                .getInStance();
        gnBaseService.add(new GnCommand() {
            public void run() {
                GnCallbackResult<String> gnCallbackResult = new GnCallbackResult<String>();
                GnComponentConfigData gnComponentConfigData = null;
                try {
                    // Iterates over a copy because successful items are removed from
                    // needToDownload inside the loop; removing from the list being indexed would
                    // skip the next element.
                    List<GnComponentConfigData> tempNeedToDownload = new ArrayList<GnComponentConfigData>();
                    tempNeedToDownload.addAll(needToDownload);
                    // num is 1-based and is handed to the downloader along with the item name, for
                    // example 2 for the second of three items.
                    for (int num = 1; num <= tempNeedToDownload.size(); num++) {
                        gnComponentConfigData = tempNeedToDownload.get(num - 1);
                        GnDownloadDialog.updateDialog(activity, gnDownloadDialog,
                                gnComponentConfigData.name, 0, 0,
                                "正在获取下载地址...", false);
                        // A non-empty listenCancelList means the dialog's cancel button was
                        // pressed. The exception is caught below and reported as UNKNOWN_ERROR
                        // with this message, and the dialog is updated with the failure text.
                        if (listenCancelList.size() > 0) {
                            throw new Exception("用户点击了取消操作");
                        }
                        // Makes a network request for each component; getDownloadURL returns ""
                        // when the server reply cannot be parsed or lacks required fields.
                        String downloadUrl = getdownloadUrl(activity, gnComponentConfigData);

                        String product = gnComponentConfigData.product;
                        String version = gnComponentConfigData.minVersion;
                        // The local file name is built from the product and minVersion, while the
                        // install record added below uses currentVersion.
                        File savePath = GnCommonUtil.getDownloadAppPath(activity
                                , GnCommonUtil.getSaveLocalApkName(product, version));
                        FileOutputStream fos = null;
                        try {
                            // Paths under external storage are written directly. Anything else is
                            // created in the app's private files directory by name, with
                            // MODE_WORLD_READABLE so that other apps can read the file.
                            if (savePath.getAbsolutePath().startsWith(
                                    Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                fos = new FileOutputStream(savePath);
                            } else {
                                fos = activity.openFileOutput(savePath.getName(),
                                        Context.MODE_WORLD_READABLE);
                            }
                        } catch (FileNotFoundException fileException) {
                            GnCommonUtil.printStackTrace(fileException);
                        }
                        // A null stream ends the task with SAVE_FILE_FAILED. Remaining items are
                        // not attempted, and the finally block still delivers the result.
                        if (GnCommonUtil.isNull(fos)) {
                            String errorMessage = "应用下载异常:获取本地保存地址失败";
                            GnLogUtil.w(errorMessage);
                            gnCallbackResult.addCallbackResult(
                                    GnResultCode.SAVE_FILE_FAILED, gnComponentConfigData.product + errorMessage);
                            return;
                        }
                        boolean isDownloadSuccess = GnHttpRequester.downloadApp(activity,
                                downloadUrl, fos, savePath,
                                gnComponentConfigData.name, gnDownloadDialog,
                                listenCancelList, num);
                        // A single failed download stops the loop and reports DOWNLOAD_APP_FAILED.
                        // Items already downloaded stay in needToInstallList and have been removed
                        // from needToDownload.
                        if (!isDownloadSuccess) {
                            gnCallbackResult.addCallbackResult(
                                    GnResultCode.DOWNLOAD_APP_FAILED, "下载失败");
                            return;
                        }
                        needToInstallList.add(new GnInstanllPackageInfo(
                                gnComponentConfigData.product,
                                gnComponentConfigData.currentVersion,
                                savePath.getAbsolutePath()));
                        needToDownload.remove(gnComponentConfigData);
                    }
                    // Reached only after every item in the copy has downloaded and been moved to
                    // needToInstallList; an empty pending list goes straight to success.
                    gnCallbackResult.addCallbackResult(
                            GnResultCode.COM_PLATFORM_SUCCESS,
                            "下载成功");
                } catch (Exception e) {
                    GnCommonUtil.printStackTrace(e);
                    String errorMessage = "网络异常，无法连接下载服务器";
                    // The same error text is shown for a user cancel and for network failures,
                    // because both arrive through this catch.
                    GnDownloadDialog.updateDialog(activity,
                            gnDownloadDialog,
                            "", 0, 0,
                            (GnResultCode
                                    .getResult(GnResultCode.DOWNLOAD_APP_FAILED) + errorMessage),
                            true);
                    gnCallbackResult.addCallbackResult(
                            GnResultCode.UNKNOWN_ERROR,e.getMessage());
                    return;
                } finally {
                    // Runs on the worker thread, not the UI thread. The callback built in
                    // downLoadAPK posts installation to the UI thread itself.
                    downloadResultCb.callback(gnCallbackResult.resultCode,
                            gnCallbackResult.resultValue);
                }
            }
        }, "downloadApp");
    }

    /**
     * 检查服务器端版本是否有更新
     */
    public void checkServerNewVersion(
            final Activity activity,
            final String supportMiniVersionName,
            final CheckServerNewVersionCallback checkServerNewVersionCallback) {
        // Uses the tri-state cache in GnCommonConfig, which initCommon resets to INIT. Cached
        // outcomes are answered at once on the caller's thread; the HAS_NEW_VERSION case also
        // requires the cached server version name to be at least supportMiniVersionName.
        if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION) {
            checkServerNewVersionCallback.onNoNewVersion();
        } else if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION) {
            if (GnCommonUtil.compareVersion(GnCommonConfig.sServerNewVersionName,
                    supportMiniVersionName) >= 0) {
                checkServerNewVersionCallback.onHasNewVersion();
            } else {
                checkServerNewVersionCallback.onNoNewVersion();
            }
        } else if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.INIT) {
            GnBaseService gnBaseService = GnSendMessageService
                    .getInStance();
            gnBaseService.add(new GnCommand() {
                public void run() {
                    try {
                        // Index 0 holds components that need updating and index 1 holds components
                        // that are missing; empty lists are skipped. When neither list has entries
                        // the state stays INIT, so the next call queries again.
                        List<GnComponentConfigData>[] componentConfigDataListArray = getGnComponentConfigDataList(activity);
                        for (List<GnComponentConfigData> tempList : componentConfigDataListArray) {
                            if (tempList.size() == 0)
                                continue;
                            for (GnComponentConfigData gnComponentConfigData : tempList) {
                                // Each component overwrites the shared state and
                                // sServerNewVersionName, so the last component processed decides
                                // the result. For example, if the first reply gives "2.0" and the
                                // second has no version, the state ends as NO_NEW_VERSION.
                                String serverNewVersionName = getNewVersionName(
                                        activity, gnComponentConfigData);

                                if (GnCommonUtil.isNull(serverNewVersionName)) {
                                    GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION;
                                } else {
                                    GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception keeps whatever state was set before it; if no component
                        // finished, the state is still INIT and the finally block reports no new
                        // version.
                        e.printStackTrace();
                    } finally {
                        // The decision is made in finally so the callback fires even after a
                        // failure. It runs on the worker thread.
                        if (GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION
                                && GnCommonUtil.compareVersion(GnCommonConfig.sServerNewVersionName,
                                supportMiniVersionName) >= 0) {
                            checkServerNewVersionCallback.onHasNewVersion();
                        } else {
                            checkServerNewVersionCallback.onNoNewVersion();
                        }
                    }
                }
            }, "checkServerNewVersion");
        }
    }

    /**
     * Requests the upgrade info for the component and extracts the APK path from the reply; parse
     * failures give "".
     */
    private String getdownloadUrl(Activity activity, GnComponentConfigData gnComponentConfigData) throws Exception {
        GnHttpRespons gnHttpRespons = getServerUpgradeInfo(activity, gnComponentConfigData);
        String downloadUrl = getDownloadURL(gnHttpRespons.content);
        return downloadUrl;
    }

    /**
     * Caches the server's version name in GnCommonConfig.sServerNewVersionName as a side effect,
     * and checkServerNewVersion compares against that cached value.
     */
    private String getNewVersionName(Activity activity, GnComponentConfigData gnComponentConfigData) throws Exception {
        GnHttpRespons gnHttpRespons = getServerUpgradeInfo(activity, gnComponentConfigData);
        GnCommonConfig.sServerNewVersionName = getNewVersionName(gnHttpRespons.content);
        return GnCommonConfig.sServerNewVersionName;
    }

    /**
     * Builds the checkUpgrade.do GET request from the common parameters plus product and
     * minVersion. For rom, model and platform, the configuration value only switches the parameter
     * on; the value sent is the device's own. md5 is sent from the configuration, and test is
     * added only when it is true, as "true".
     */
    private GnHttpRespons getServerUpgradeInfo(Activity activity, GnComponentConfigData gnComponentConfigData) throws IOException {
        String product = gnComponentConfigData.product;
        String version = gnComponentConfigData.minVersion;
        Map<String, String> params = getCommonParameters(activity);
        params.put("taskTag", "checkUpgrade.do");
        params.put("product", product);
        params.put("version", version);
        if (!GnCommonUtil.isNull(gnComponentConfigData.rom))
            params.put("rom", GnCommonUtil.getRomVersion());
        if (!GnCommonUtil.isNull(gnComponentConfigData.model))
            params.put("model", GnCommonUtil.getModel());
        if (!GnCommonUtil.isNull(gnComponentConfigData.platform))
            params.put("platform", GnCommonUtil.getPlatform());
        if (!GnCommonUtil.isNull(gnComponentConfigData.md5))
            params.put("md5", String.valueOf(gnComponentConfigData.md5));

        if (gnComponentConfigData.test)
            params.put("test", String.valueOf(gnComponentConfigData.test));

        return mGnHttpRequester.sendGet(activity, params);
    }

    /**
     * The getString calls throw JSONException when releaseNote, displayVersion or a model's size
     * is missing, and the catch then returns whatever path has been read so far. The path comes
     * from the last entry in models; an empty array gives "". For example, models
     * [{path:a,size:1},{path:b}] returns "b", because b's path is assigned before the missing size
     * throws.
     */
    private String getDownloadURL(String currentVersionInfo) {
        String path = "";
        try {
            GnLogUtil.i("info", "" + currentVersionInfo);
            JSONObject jsonObj = new JSONObject(currentVersionInfo);
            // 校验必需字段，缺少时抛出异常
            jsonObj.getString("releaseNote");
            jsonObj.getString("displayVersion");
            JSONArray jsonObjs = jsonObj.getJSONArray("models");
            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj1 = (JSONObject) jsonObjs.get(i);
                path = jsonObj1.getString("path");
                jsonObj1.getString("size");
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return path;
    }

    /**
     * Requires a "version" key; a missing key or unparsable text is caught and yields "".
     */
    private String getNewVersionName(String currentVersionInfo) {
        String version = "";
        try {
            GnLogUtil.i("info", "" + currentVersionInfo);
            JSONObject jsonObj = new JSONObject(currentVersionInfo);
            version = jsonObj.getString("version");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return version;
    }

    /**
     * Builds the save name from optional productName and version; for "Foo" and "1.2" the result
     * is "Foo_1.2_ForStandalone.apk". Unparsable JSON still returns "_ForStandalone.apk", because
     * the suffix is appended after the try block.
     */
    private String getDownloadFileNameForStandalone(String currentVersionInfo) {
        String fileName = "";
        try {
            GnLogUtil.i("info", "" + currentVersionInfo);
            JSONObject jsonObj = new JSONObject(currentVersionInfo);
            String productName = jsonObj.optString("productName");
            String version = jsonObj.optString("version");
            if (GnCommonUtil.isNotNull(productName)) {
                fileName += productName;
            }
            if (GnCommonUtil.isNotNull(version)) {
                fileName += ("_" + version);
            }
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        fileName += "_ForStandalone.apk";
        return fileName;
    }

    /**
     * optString returns "" for a missing key, and a parse failure is caught, so the result is ""
     * rather than null in both cases.
     */
    private String getProductNameForStandalone(String currentVersionInfo) {
        String productName = "";
        try {
            GnLogUtil.i("info", "" + currentVersionInfo);
            JSONObject jsonObj = new JSONObject(currentVersionInfo);
            productName = jsonObj.optString("productName");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return productName;
    }

    /**
     * Same pattern as the product name: the version read with optString, or "" on a missing key or
     * a parse failure.
     */
    private String getVersionNameForStandalone(String currentVersionInfo) {
        String version = "";
        try {
            GnLogUtil.i("info", "" + currentVersionInfo);
            JSONObject jsonObj = new JSONObject(currentVersionInfo);
            version = jsonObj.optString("version");
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
        }
        return version;
    }

    /**
     * Used by isInstall to refuse work before initCommon has completed. It logs the configured key
     * and type to help diagnose a failed or missing init, then returns the flag.
     */
    private boolean checkIsInit() {
        if (!GnCommonConfig.sIsInitSuccess) {
            GnLogUtil.e("GSPSDK", "apiKey:" + GnCommonConfig.sAppId + ",sGnEType:" + GnCommonConfig.sGnEType);
            GnLogUtil.e("GSPSDK", "调用具体业务接口之前，请先调用init方法。如果已经调用了init，请观察控制台是否有输出警告消息。");
        }
        return GnCommonConfig.sIsInitSuccess;
    }

    /**
     * Standard initialization; the assets APK version check is skipped.
     */
    @Override
    public void init(Context context, GnEType gnEType, String apiKey) {
        this.initCommon(context, gnEType, apiKey, false);
    }

    /**
     * Same initialization, but the version of the APK bundled in assets is also checked against
     * the SDK's configured version.
     */
    public void initUnifiedPaymentPlatform(Context context, GnEType gnEType, String apiKey) {
        this.initCommon(context, gnEType, apiKey, true);
    }

    /**
     * Runs at most once successfully. sIsInitSuccess is checked outside and inside the
     * synchronized block and set to true as the final step. Invalid arguments throw
     * RuntimeException. The early returns for a low platform, rom, model or platform leave the
     * flag false, so later business calls are refused by checkIsInit and a later init call runs
     * the checks again.
     */
    private void initCommon(Context context, GnEType gnEType, String apiKey, boolean isUnifiedPaymentPlatform) {
        if (!GnCommonConfig.sIsInitSuccess) {
            synchronized (GnCommonConfig.sIsInitSuccess) {
                if (!GnCommonConfig.sIsInitSuccess) {
                    // The application context is stored and the log writer set up before
                    // validation, so these happen even when apiKey or gnEType is rejected below.
                    sApplicationContext = context.getApplicationContext();
                    WriteLogUtil.init(sApplicationContext);

                    GnLogUtil.w("GSPSDK", "请求GSP版本是:"+GnCommonConfig.sGSPVersion);
                    if (GnCommonUtil.isNull(apiKey)) {
                        throw new RuntimeException("apiKey为空");
                    }
                    if (GnCommonUtil.isNull(gnEType)) {
                        throw new RuntimeException("GnEType为空");
                    }

                    // The same key fills both sAppId and sGnAppId; setApiKey later changes only
                    // sAppId.
                    GnCommonConfig.sAppId = apiKey;
                    GnCommonConfig.sGnAppId = apiKey;
                    GnCommonConfig.sGnEType = gnEType;

                    // Resetting to INIT makes the next checkServerNewVersion call query the server
                    // instead of using a cached answer.
                    GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.INIT;

                    if (GnCheckWorkMode.getInstance().mIsTestMode)
                        GnCheckWorkMode.getInstance().initTestMode();

                    Map<Integer, GnComponentConfigData> componentConfigMap = mBusinessSub.readGnComponentConfig(context);

                    // Cleared and refilled so that a repeated init attempt replaces, rather than
                    // merges, the earlier configuration. The map is filled before the device
                    // checks, so it stays populated even when init returns early.
                    sNeedCheckComponentMap.clear();
                    sNeedCheckComponentMap.putAll(componentConfigMap);

                    // Devices below Ice Cream Sandwich stop here without setting the success flag.
                    if (platformVersionIsTooLow())
                        return;

                    for (Iterator<Map.Entry<Integer, GnComponentConfigData>> iterator = sNeedCheckComponentMap
                            .entrySet().iterator(); iterator.hasNext(); ) {

                        GnComponentConfigData gnComponentConfigData = iterator.next().getValue();
                        String rom = gnComponentConfigData.rom;
                        String model = gnComponentConfigData.model;
                        String platform = gnComponentConfigData.platform;
                        String currentVersion = gnComponentConfigData.currentVersion;
                        // Overwritten for each component, so the value kept is that of the last
                        // component in the map's iteration order.
                        GnCommonConfig.sGameSDKVersion = gnComponentConfigData.gameSDKVersion;

                        if (!GnCommonUtil.isNull(rom)) {
                            // A negative comparison means the device rom is below the component's
                            // minimum, and init stops without success. Assuming compareVersion
                            // orders versions numerically, a requirement of "4.0.0" on a device
                            // reporting "3.2" stops init.
                            if (GnCommonUtil.compareVersion(GnCommonUtil.getRomVersion(), rom) < 0) {
                                GnLogUtil.w("GSPSDK", gnComponentConfigData.name
                                        + " 请求rom版本号是" + rom + ",当前rom："
                                        + GnCommonUtil.getRomVersion()
                                        + ",达不到最低的要求,忽略请求。");
                                return;
                            }
                        }
                        if (!GnCommonUtil.isNull(model)) {
                            // The model field is a comma-separated list matched exactly and
                            // case-sensitively against the device model, with no trimming. "A1,B2"
                            // matches B2, but "A1, B2" does not, because of the space.
                            String[] modelArray = model.split(",");
                            boolean isFound = false;
                            for (String modelName : modelArray) {
                                if (modelName.equals(GnCommonUtil.getModel())) {
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                GnLogUtil.w("GSPSDK", gnComponentConfigData.name
                                        + " 请求手机机型是" + model + ",当前的手机机型是："
                                        + GnCommonUtil.getModel()
                                        + ",达不到最低的要求,忽略请求。");
                                return;
                            }
                        }
                        if (!GnCommonUtil.isNull(platform)) {
                            // The platform must equal the device platform string exactly.
                            if (!platform.equals(GnCommonUtil.getPlatform())) {
                                GnLogUtil.w("GSPSDK", gnComponentConfigData.name
                                        + " 请求平台是" + platform + ",当前的平台是："
                                        + GnCommonUtil.getPlatform()
                                        + ",达不到最低的要求,忽略请求。");
                                return;
                            }
                        }
                        if (isUnifiedPaymentPlatform) {
                            // Runs on a separate thread and is not awaited, so init can finish and
                            // set the success flag before this check completes. The
                            // RuntimeException below is thrown on that thread rather than to the
                            // init caller; on Android an uncaught exception on a plain thread
                            // normally terminates the process.
                            new Thread() {
                                public void run() {
                                    File archiveFilePath = GnCommonUtil.copyApk(context, gnComponentConfigData);
                                    if (GnCommonUtil.isNull(archiveFilePath)) {
                                        GnLogUtil.w("GSPSDK", "没有获取到assets下的apk文件");
                                    } else {
                                        String versionName = GnCommonUtil.getApkVersionByFilePath(context,
                                                archiveFilePath.getAbsolutePath());
                                        if (GnCommonUtil.isNull(versionName)) {
                                            GnLogUtil.w("GSPSDK", "assets下的apk文件versionName为空");
                                        } else {
                                            // A positive comparison means the SDK's configured
                                            // currentVersion is newer than the bundled APK.
                                            // Otherwise the APK's versionName is recorded in
                                            // UnifiedPaymentPlatformImpl.
                                            if (GnCommonUtil.compareVersion(currentVersion, versionName) > 0) {
                                                throw new RuntimeException("libs下sdk的版本是:"
                                                        + currentVersion
                                                        + ",assets/gionee/Amigo_Play.apk版本是:"
                                                        + versionName
                                                        + ",sdk的版本比apk版本高，请同时替换jar包和apk");
                                            }
                                            UnifiedPaymentPlatformImpl.setAssetsApkVersionName(versionName);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                    // A second pass so that every component has passed the device checks before
                    // any account check runs. A component whose id equals ACCOUNT must pass
                    // checkAccount, or init stops before success.
                    for (Iterator<Map.Entry<Integer, GnComponentConfigData>> iterator = sNeedCheckComponentMap
                            .entrySet().iterator(); iterator.hasNext(); ) {
                        GnComponentConfigData gnComponentConfigData = iterator.next().getValue();
                        System.out.println("----gnComponentConfigData.id=" + gnComponentConfigData.id);
                        if (gnComponentConfigData.id == GnEDependComponent.ACCOUNT.getValue()
                                && !checkAccount(null)) {
                            return;
                        }
                    }
                    // The statistics agent is started only after all checks pass. The session
                    // continuation window is 1000 * 60 * 5 = 300000 ms, that is five minutes.
                    ZaltaViaAgent.init(context, apiKey, "com.obtatec.gsp");
                    ZaltaViaAgent.setContinueSessionMillis(1000 * 60 * 5);
                    // Game-type apps start the floating window service when its classes are
                    // present.
                    if (isGameType()) {
                        showSuspendedWindow(context);
                    }
                    // Set last, so it is true only once every earlier check has passed.
                    GnCommonConfig.sIsInitSuccess = true;
                }
            }
        }

    }

    public static boolean isGameType() {
        return GnCommonConfig.sGnEType == GnEType.GAME;
    }

    public static boolean isCommonType() {
        return GnCommonConfig.sGnEType == GnEType.COMMON;
    }

    /**
     * Probes for the marker class and the service class by reflection. If either class is absent
     * from the app, ClassNotFoundException is swallowed and no window is started.
     */
    private void showSuspendedWindow(Context context) {
        try {
            Class.forName("com.obtatec.gsp.floatingwindow.GSPFlag");
            Intent show = new Intent(context, Class.forName("com.obtatec.gsp.floatingwindow.FloatingWindowService"));
            context.startService(show);
        } catch (ClassNotFoundException e) {
        }
    }

    private boolean checkAccount(final Activity activity) {
        return true;
    }

    /**
     * Logs a message with the device rom version and a required rom of 4.0.0. The dialog is shown
     * only when an activity is supplied, on its UI thread, and dialog exceptions are printed
     * rather than thrown.
     */
    private void showTipDialog(final Activity activity) {
        final String tip = "当前rom:" + GnCommonUtil.getRomVersion() + ",\r\n请升级rom到4.0.0或以上版本.";
        GnLogUtil.w("GSPSDK", tip);
        if (GnUtils.isNotNull(activity)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        GnCommonUtil.getTipDialog(activity, tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same flow as the fixed-message version, but with caller-supplied text.
     */
    private void showTipDialog(final Activity activity, final String tip) {
        GnLogUtil.w("GSPSDK", tip);
        if (GnUtils.isNotNull(activity)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        GnCommonUtil.getTipDialog(activity, tip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 检查本地环境是否符合要求，如果不符合要求，弹出框提示下载安装apk
     */
    @Override
    public boolean checkLocalEnvironment(final Activity activity,
                                         final GnBaseInstallListener installCallback) {
        // These lists are filled by isInstall here, but showDialog computes its own fresh lists
        // when its queued task runs.
        List<GnComponentConfigData> needToUpdateGnPackageInfo = new ArrayList<GnComponentConfigData>();
        List<GnComponentConfigData> needToAddGnPackageInfo = new ArrayList<GnComponentConfigData>();
        boolean result = isInstall(activity, needToUpdateGnPackageInfo, needToAddGnPackageInfo);
        if (!result) {
            showDialog(activity, installCallback,
                    needToUpdateGnPackageInfo, needToAddGnPackageInfo);
        }
        return result;
    }

    /**
     * 检查本地环境是否符合要求，如果不符合要求，不会弹出框提示重新下载安装apk
     */
    public boolean checkInstanllState( final Activity activity) {
        // Shows no install dialog, but platformLimitCheck inside isInstall can still show the
        // low-platform tip dialog.
        List<GnComponentConfigData> needToUpdateGnPackageInfo = new ArrayList<GnComponentConfigData>();
        List<GnComponentConfigData> needToAddGnPackageInfo = new ArrayList<GnComponentConfigData>();
        boolean result = isInstall(activity, needToUpdateGnPackageInfo, needToAddGnPackageInfo);
        return result;
    }

    /**
     * 获取缺少的应用列表信息
     */
    public List<GnComponentConfigData>[] getGnComponentConfigDataList(final Activity activity) {
        // Returns a raw two-element array: index 0 lists components that need updating and index 1
        // lists missing ones. Both lists are empty when init has not succeeded or the platform is
        // too old.
        List<GnComponentConfigData> needToUpdateGnPackageInfo = new ArrayList<GnComponentConfigData>();
        List<GnComponentConfigData> needToAddGnPackageInfo = new ArrayList<GnComponentConfigData>();
        isInstall(activity, needToUpdateGnPackageInfo, needToAddGnPackageInfo);
        List[] gnDataList = new List[2];
        gnDataList[0] = needToUpdateGnPackageInfo;
        gnDataList[1] = needToAddGnPackageInfo;
        return gnDataList;
    }

    /**
     * 检查Application，如果不符合条件，弹出框提示
     */
    public void check(final Activity activity,
                      final GnBaseInstallListener installCallback) {
        // onReCheck is called at once when everything is already installed. Otherwise the queued
        // dialog flow calls it later, or goes on to install.
        if (checkLocalEnvironment(activity, installCallback)) {
            installCallback.onReCheck();
        }
    }

    /**
     * 平台检查
     */
    private boolean platformLimitCheck(Activity activity) {
        // Shows the rom tip dialog when the platform is too old, and returns false in that case.
        boolean isOk = true;
        if (platformVersionIsTooLow()) {
            showTipDialog(activity);
            isOk = false;
        }
        return isOk;
    }

    /**
     * Compares the running API level with Ice Cream Sandwich (API 14); anything below it counts as
     * too low.
     */
    private boolean platformVersionIsTooLow() {
        boolean isPlatformVersionTooLow = android.os.Build.VERSION.SDK_INT
                < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        return isPlatformVersionTooLow;
    }

    /**
     * 检查所需应用是否已安装且版本满足要求
     */
    protected boolean isInstall(final Activity activity,
                                List<GnComponentConfigData> needToUpdateGnPackageInfo,
                                List<GnComponentConfigData> needToAddGnPackageInfo) {
        // The two lists are output parameters and are appended to, not cleared. Returns true only
        // when the platform check and the init check pass and no component is missing or outdated.
        // A platform or init failure returns false with both lists untouched.
        boolean result = false;
        if (platformLimitCheck(activity)) {
            if (checkIsInit()) {
                // The installed-package list is read once and reused for every component.
                List<GnPackageInfo> gnPackageInfoList = GnCommonUtil
                        .getInstallApplicationInfo(activity);
                for (
                        Iterator<Map.Entry<Integer, GnComponentConfigData>> iterator = sNeedCheckComponentMap.entrySet().iterator();
                        iterator.hasNext();
                        ) {
                    Map.Entry<Integer, GnComponentConfigData> entery = iterator.next();
                    GnComponentConfigData gnComponentConfigData = entery.getValue();
                    int isInStall = findApkByPackageInfo(gnPackageInfoList,
                            gnComponentConfigData);
                    // findApkByPackageInfo returns 0 for not installed and 2 for installed but
                    // older; 1, meaning up to date, adds the component to neither list.
                    if (isInStall == 0) {
                        needToAddGnPackageInfo.add(gnComponentConfigData);
                    } else if (isInStall == 2) {
                        needToUpdateGnPackageInfo.add(gnComponentConfigData);
                    }
                }
                printNeedToAddAndUpdateId(needToUpdateGnPackageInfo,
                        needToAddGnPackageInfo);
                if (needToUpdateGnPackageInfo.size() > 0
                        || needToAddGnPackageInfo.size() > 0) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Queued on the single-thread service under "checkLocalEnvironment". The task re-runs
     * isInstall when it executes, so if the packages were installed while it waited, it just calls
     * onReCheck. The list parameters are shadowed inside run and are not used.
     */
    private void showDialog(final Activity activity,
                            final GnBaseInstallListener installCallback,
                            final List<GnComponentConfigData> needToUpdateGnPackageInfo,
                            final List<GnComponentConfigData> needToAddGnPackageInfo) {
        String taskTag = "checkLocalEnvironment";
        mGnSingleThreadService.add(new GnCommand() {

            @Override
            public void run() {
                List<GnComponentConfigData> needToUpdateGnPackageInfo = new ArrayList<GnComponentConfigData>();
                List<GnComponentConfigData> needToAddGnPackageInfo = new ArrayList<GnComponentConfigData>();
                boolean result = isInstall(activity, needToUpdateGnPackageInfo, needToAddGnPackageInfo);
                if (result) {
                    installCallback.onReCheck();
                } else {
                    try {
                        List<GnComponentConfigData> needToDownload = new ArrayList<GnComponentConfigData>();
                        final List<GnInstanllPackageInfo> needToInstallList = new ArrayList<GnInstanllPackageInfo>();
                        // Sorts each missing or outdated component into "copy from assets and
                        // install" or "download from server".
                        checkDownload(needToUpdateGnPackageInfo,
                                needToAddGnPackageInfo, activity,
                                needToDownload, needToInstallList);
                        // When anything has to be downloaded, the items already copied stay in
                        // needToInstallList and are installed together with the downloads after
                        // every download succeeds.
                        if (needToDownload.size() > 0) {
                            downLoadAPK(activity, installCallback,
                                    needToInstallList, needToDownload);
                        } else {
                            // Nothing needs downloading, so the copied APKs go straight to
                            // installation on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        GnCommonUtil.startInstall(activity,
                                                GnCommplatformImplForBase.this, installCallback,
                                                needToInstallList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        GnCommonUtil.printStackTrace(e);
                    }
                }
            }
        }, taskTag);
    }

    /**
     * Builds and shows the download dialog on the UI thread. Nothing is downloaded until the user
     * presses the re-download button.
     */
    private void downLoadAPK(final Activity activity,
                             final GnBaseInstallListener installCallback,
                             final List<GnInstanllPackageInfo> needToInstallList,
                             final List<GnComponentConfigData> needToDownload) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final GnDownloadDialog gnDownloadDialog = new GnDownloadDialog(activity);
                // Success closes the dialog and starts installing everything collected in
                // needToInstallList. Any other code, including CANCEL and a failed download, calls
                // onReCheck.
                final GnCallbackListener<String> downloadResultCb = new GnCallbackListener<String>() {
                    @Override
                    public void callback(int responseCode,
                                         String responseValue) {
                        GnLogUtil.i("收到apk的下载处理结果返回码：" + responseCode + "，返回值："
                                + responseValue);
                        if (responseCode == GnResultCode.COM_PLATFORM_SUCCESS) {
                            try {
                                gnDownloadDialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            GnCommonUtil.startInstall(activity,
                                                    GnCommplatformImplForBase.this,
                                                    installCallback,
                                                    needToInstallList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            installCallback.onReCheck();
                        }
                    }
                };
                // Final local lists used as mutable flags that the anonymous listeners can change:
                // a non-empty listenCancelList tells running downloads to stop, and a non-empty
                // hasDownload records that a download was started.
                final List<Integer> listenCancelList = new ArrayList<Integer>();
                final List<Integer> hasDownload = new ArrayList<Integer>();
                View reDownloadButton = gnDownloadDialog.findViewById(GnPublic.id.re_download_button);
                reDownloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each press queues another downloadApp task. Because finished items are
                        // removed from needToDownload, a retry after a failure starts with the
                        // first item that did not complete.
                        hasDownload.add(1);
                        downloadApp(activity, needToDownload, needToInstallList,
                                gnDownloadDialog, downloadResultCb,
                                listenCancelList);
                    }
                });
                View reCancelButton = gnDownloadDialog.findViewById(GnPublic.id.cancel_button);
                reCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // If no download was ever started, CANCEL is reported here directly.
                            // Otherwise the running download stops on its next cancel check and
                            // reports through its own callback, so the result is not reported
                            // twice.
                            if (hasDownload.size() == 0) {
                                downloadResultCb
                                        .callback(GnResultCode.CANCEL,
                                                "cancel download");
                            }
                            listenCancelList.add(1);
                            if (null != v) {
                                // The v null check lets code call this listener with a null view
                                // to mark the cancel without closing the dialog.
                                gnDownloadDialog.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // show() can fail, for example when the activity is finishing; the error is
                    // logged and no download starts.
                    gnDownloadDialog.show();
                } catch (Exception e) {
                    GnLogUtil.i("downLoadAPK Exception:" + e);
                }
            }
        });
    }

    /**
     * Processes the components to update before the missing ones, and keeps their order in the
     * output lists.
     */
    private void checkDownload(
            List<GnComponentConfigData> needToUpdateGnPackageInfo,
            List<GnComponentConfigData> needToAddGnPackageInfo,
            Activity activity,
            List<GnComponentConfigData> needToDownload,
            List<GnInstanllPackageInfo> needToInstallList) {
        if (needToUpdateGnPackageInfo.size() > 0) {
            for (int i = 0; i < needToUpdateGnPackageInfo.size(); i++) {
                GnComponentConfigData gnComponentConfigData = needToUpdateGnPackageInfo
                        .get(i);
                assignedTasks(activity, gnComponentConfigData, needToDownload,
                        needToInstallList);
            }
        }
        if (needToAddGnPackageInfo.size() > 0) {
            for (int i = 0; i < needToAddGnPackageInfo.size(); i++) {
                GnComponentConfigData gnComponentConfigData = needToAddGnPackageInfo
                        .get(i);
                assignedTasks(activity, gnComponentConfigData, needToDownload,
                        needToInstallList);
            }
        }
    }

    /**
     * In test mode without loading assets, every component is downloaded. Otherwise the APK
     * bundled in assets is copied out, and only a failed copy falls back to downloading. The
     * install record uses packageName here, while downloadApp records the product name.
     */
    private void assignedTasks(Context activity,
                               GnComponentConfigData gnComponentConfigData,
                               List<GnComponentConfigData> needToDownload,
                               List<GnInstanllPackageInfo> needToInstallList) {
        if (GnCheckWorkMode.getInstance().mIsTestMode
                && !GnCheckWorkMode.getInstance().mIsLoadAssetsGSP) {
            needToDownload.add(gnComponentConfigData); // 从服务器下载
        } else {
            File file = GnCommonUtil
                    .copyApk(activity, gnComponentConfigData);
            if (GnCommonUtil.isNull(file)) {
                needToDownload.add(gnComponentConfigData); // 从服务器下载
            } else {
                needToInstallList
                        .add(new GnInstanllPackageInfo(
                                gnComponentConfigData.packageName,
                                gnComponentConfigData.currentVersion,
                                file.getAbsolutePath()));
            }
        }
    }

    /**
     * Logs the ids with a trailing comma, for example "3,5," for components 3 and 5 to update. An
     * empty builder is logged when both lists are empty.
     */
    private void printNeedToAddAndUpdateId(
            List<GnComponentConfigData> needToUpdateGnPackageInfo,
            List<GnComponentConfigData> needToAddGnPackageInfo) {
        StringBuffer sb = new StringBuffer();
        if (needToUpdateGnPackageInfo.size() > 0) {
            GnLogUtil.i("需要升级的应用有：" + needToUpdateGnPackageInfo);
            sb.append("需要升级的应用id有：");
            for (int i = 0; i < needToUpdateGnPackageInfo.size(); i++) {
                sb.append(needToUpdateGnPackageInfo.get(i).id + ",");
            }
        }
        if (needToAddGnPackageInfo.size() > 0) {
            GnLogUtil.i("需要安装的应用有：" + needToAddGnPackageInfo);
            sb.append("需要安装的应用id有：");
            for (int i = 0; i < needToAddGnPackageInfo.size(); i++) {
                sb.append(needToAddGnPackageInfo.get(i).id + ",");
            }
        }
        GnLogUtil.i("需要安装和更新的应用id有：\r\n" + sb.toString());
    }

    /**
     * The first installed package whose name matches decides the result. If the installed version
     * is at least currentVersion the result is 1, otherwise 2; installed "1.2" against a required
     * "1.3" gives 2.
     */
    private int findApkByPackageInfo(
            List<GnPackageInfo> gnPackageInfoList,
            GnComponentConfigData gnComponentConfigData) {
        for (GnPackageInfo gnPackageInfo : gnPackageInfoList) {
            if (gnPackageInfo.packageName
                    .equals(gnComponentConfigData.packageName)) {
                // 1:已存在不需要升级 2:已存在需要升级
                return GnCommonUtil.compareVersion(gnPackageInfo.versionName,
                        gnComponentConfigData.currentVersion) >= 0 ? 1 : 2;
            }
        }
        return 0;// 0不存在,需要安装
    }

    /**
     * The payment runs in onComplete, after the install check has confirmed the required packages.
     * The cast assumes PayImpl.getInstance() returns a PayImpl.
     */
    public void pay(Activity activity, final String orderInfo,
                    final PayCallback payCallBack, final int type) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(
                activity, payCallBack, this) {
            @Override
            public void onComplete() {
                ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, payCallBack, type);
            }
        };
        check(activity, installCallback);
    }

    /**
     * Same as the other pay overload, with an extra Bundle passed through to PayImpl.
     */
    public void pay(Activity activity, final String orderInfo, final Bundle BundlePara, final PayCallback payCallBack, final int type) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(
                activity, payCallBack, this) {
            @Override
            public void onComplete() {
                ((PayImpl) PayImpl.getInstance()).pay(activity, orderInfo, BundlePara, payCallBack, type);
            }
        };
        check(activity, installCallback);
    }

    /**
     * Opens the recharge page through an implicit intent action once the check passes. The
     * caller's bundle is added first, so app_id, packageName and come_form overwrite any keys of
     * the same name in it.
     */
    public void startGoldRechargeActivity(Activity activity, final String comeForm, final IGnCommonListener gnCommonListener, final Bundle bundlePara) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(
                activity, gnCommonListener, this) {
            @Override
            public void onComplete() {
                Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
                intent.putExtras(bundlePara);
                intent.putExtra("come_form", comeForm);
                intent.putExtra("app_id", GnCommonConfig.sAppId);
                intent.putExtra("packageName", activity.getPackageName());
                activity.startActivity(intent);
            }

        };
        check(activity, installCallback);
    }

    /**
     * Here the caller's extras are copied after app_id and packageName, so extras with those keys
     * override the SDK's values, the reverse of the gold recharge page. A null intentPara adds
     * nothing.
     */
    public void startRechargeRecordForWalletActivity(final Activity activity, final IGnCommonListener gnCommonListener, final Intent intentPara) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(
                activity, gnCommonListener, this) {
            @Override
            public void onComplete() {
                Intent intent = new Intent("com.obtatec.pay.components.activities.RechargeRecordForWalletActivity");
                intent.putExtra("app_id", GnCommonConfig.sAppId);
                intent.putExtra("packageName", activity.getPackageName());
                if (intentPara != null) {
                    intent.putExtras(intentPara.getExtras());
                }
                activity.startActivity(intent);
            }
        };
        check(activity, installCallback);
    }

    @Override
    public void loginAccount(final Activity activity, final int requestCode, final boolean IsAutoLogin,
                             final IGnUiListener gnUiListener) {
        // Wraps the caller's listener so that a successful login also sets the login flag in
        // GnCommonConfig before the caller is notified.
        final IGnUiListener tempGnUiListener = new IGnUiListener() {

            @Override
            public void onError(Exception e) {
                gnUiListener.onError(e);
            }

            @Override
            public void onComplete(JSONObject jsonObject) {
                GnCommonConfig.sGioneeAccountIsLogin = true;
                gnUiListener.onComplete(jsonObject);
            }

            @Override
            public void onCancel() {
                gnUiListener.onCancel();
            }
        };
        // The login page opens only after the install check passes, and the wrapped listener is
        // used so the login flag is recorded.
        GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, tempGnUiListener, this) {
            @Override
            public void onComplete() {
                loginAccountNotCheck(activity, requestCode, IsAutoLogin, tempGnUiListener);
            }
        };
        check(activity, installCallback);
    }

    /**
     * Registers the listener under RequestTpye.Login before starting the login, so
     * onActivityResult can route the result. The event is sent between onResume and onPause calls
     * on the statistics agent.
     */
    public void loginAccountNotCheck(final Activity activity, final int requestCode, final boolean IsAutoLogin,
                                     final IGnUiListener gnUiListener) {
        mIGnUiListenerMap.put(RequestTpye.Login, gnUiListener);
        LOGIN_REQUEST_CODE = requestCode;
        mAccount.loginAccount(activity, requestCode, IsAutoLogin, gnUiListener);
        ZaltaViaAgent.onResume(activity);
        addZaltaViaEvent(activity, "invokeLoginPage", getZaltaViaBaseInfoMap(activity));
        ZaltaViaAgent.onPause(activity);
    }

    public void addZaltaViaEvent(final Context context, final String event, final Map<String, Object> map) {
        @SuppressWarnings("unused")
        Object idListener = new IGetPlayerIdListener() {

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onComplete(String result) {
                map.put("playerId", result);
                ZaltaViaAgent.onEvent(context, event, null, map);
            }
        };
    }

    /**
     * Base properties for statistics events; the map is mutable so events can add their own keys.
     */
    public Map<String, Object> getZaltaViaBaseInfoMap(final Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("gameAppId", GnCommonConfig.sAppId);
        return map;
    }

    /**
     * Login results are checked first, so a caller who passes the upgrade request code to
     * loginAccount has its results treated as login results. A missing extra, bad JSON or a
     * missing listener throws inside the try; the catch reports onError only when a listener is
     * registered, which avoids a second NullPointerException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (LOGIN_REQUEST_CODE == requestCode) {
            try {
                switch (resultCode) {
                    case ResultCode.LOGIN_SUCCESS:
                        String result = data.getStringExtra("accountStatus");
                        JSONObject j = new JSONObject(result);
                        // The accountStatus extra must hold a JSON object string; a missing extra
                        // or malformed text ends in the catch and reaches onError.
                        mIGnUiListenerMap.get(RequestTpye.Login).onComplete(j);
                        break;
                    case ResultCode.LOGIN_CACEL:
                        mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
                        break;
                    // Any result code other than success or cancel is reported as a cancel.
                    default:
                        mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != mIGnUiListenerMap.get(RequestTpye.Login)) {
                    mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
                }
            }
        } else if (UPGRA_REQUEST_CODE == requestCode) {
            try {
                switch (resultCode) {
                    case ResultCode.UPGRADE_USING_ACCOUNT_SUCCESS:
                        String result = data.getStringExtra("accountStatus");
                        JSONObject j = new JSONObject(result);
                        mIGnUiListenerMap.get(RequestTpye.upgrade).onComplete(j);
                        break;
                    // Any upgrade result other than UPGRADE_USING_ACCOUNT_SUCCESS is reported as a
                    // cancel.
                    default:
                        mIGnUiListenerMap.get(RequestTpye.upgrade).onCancel();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != mIGnUiListenerMap.get(RequestTpye.upgrade)) {
                    mIGnUiListenerMap.get(RequestTpye.upgrade).onError(e);
                }
            }
        }
    }


    /**
     * Result codes shared with the account activities. onActivityResult checks only LOGIN_SUCCESS,
     * LOGIN_CACEL and UPGRADE_USING_ACCOUNT_SUCCESS; the other codes are not examined in this
     * class.
     */
    public class ResultCode {

        /**
         * 登录成功
         */
        public static final int LOGIN_SUCCESS = 1001;
        public static final int LOGIN_VISITOR = 1002;
        public static final int FINSH_SELF = 1003;
        public static final int LOGIN_GIONEE_ACCOUNT = 1005;

        public static final int REGISTER_SUCCESS = 1004;

        public static final int UPGRADE_AVAILABLE_ACCOUNT_SUCCESS = 1006;

        public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
        public static final int UPGRADE_CANCEL = 1008;
        public static final int GET_BIINFO_SUCCESS = 1009;
        public static final int LOGIN_CACEL = 1010;
        public static final int BACK2LOGIN = 1011;

    }

    /**
     * Stores the starting position for the floating box in GnCommonConfig.
     */
    @Override
    public void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel gnEFloatingBoxPositionModel) {
        GnCommonConfig.sOriginPositionModel = gnEFloatingBoxPositionModel;
    }


    /**
     * After the install check, queues a server query for the component whose package name matches
     * the SDK's own. A GnException keeps its message, and any other failure becomes a generic
     * network error. The outcome is posted to the UI thread unless the listener has been
     * cancelled.
     */
    public void checkUpdate(final Activity activity, final IGnCheckUpdateListener gnCheckUpdateListener) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(
                activity, gnCheckUpdateListener, this) {
            @Override
            public void onComplete() {

                GnBaseService gnBaseService = GnSendMessageService.getInStance();
                gnBaseService.add(new GnCommand() {
                    public void run() {
                        String updateInfo = "";
                        Exception exception = null;
                        try {
                            GnComponentConfigData gnComponentConfigData = null;
                            // Takes the first matching component in map iteration order; if none
                            // matches, the GnException below is reported to the listener.
                            for (Iterator<Map.Entry<Integer, GnComponentConfigData>> iterator = sNeedCheckComponentMap.entrySet().iterator(); iterator.hasNext(); ) {
                                Map.Entry<Integer, GnComponentConfigData> entery = iterator.next();
                                GnComponentConfigData temp = entery.getValue();
                                if ("com.obtatec.gsp".equals(temp.packageName)) {
                                    gnComponentConfigData = temp;
                                    break;
                                }
                            }
                            if (GnCommonUtil.isNull(gnComponentConfigData)) {
                                throw new GnException("无法读assets取配置文件");
                            }
                            String product = gnComponentConfigData.product;
                            // Unlike getServerUpgradeInfo, which sends the configured minVersion,
                            // this sends the version of the package actually installed.
                            String version = GnCommonUtil.getVersionName(activity, gnComponentConfigData.packageName);
                            Map<String, String> params = getCommonParameters(activity);
                            params.put("taskTag", "checkUpgrade.do");
                            params.put("product", product);
                            params.put("version", version);
                            if (!GnCommonUtil.isNull(gnComponentConfigData.rom))
                                params.put("rom", GnCommonUtil.getRomVersion());
                            if (!GnCommonUtil.isNull(gnComponentConfigData.model))
                                params.put("model", GnCommonUtil.getModel());
                            if (!GnCommonUtil.isNull(gnComponentConfigData.platform))
                                params.put("platform", GnCommonUtil.getPlatform());
                            if (!GnCommonUtil.isNull(gnComponentConfigData.md5))
                                params.put("md5", String.valueOf(gnComponentConfigData.md5));
                            if (gnComponentConfigData.test)
                                params.put("test", String.valueOf(gnComponentConfigData.test));
                            GnHttpRespons gnHttpRespons = mGnHttpRequester.sendGet(activity, params);
                            updateInfo = gnHttpRespons.content;
                        } catch (GnException e) {
                            exception = e;
                            GnCommonUtil.printStackTrace(e);
                        } catch (Exception e) {
                            GnCommonUtil.printStackTrace(e);
                            String errorMessage = "网络异常，无法连接下载服务器";
                            exception = new Exception(errorMessage);
                        } finally {
                            final Exception callbackException = exception;
                            final String callbackUpdateInfo = updateInfo;
                            // Checked once before posting. A cancel that happens after the post
                            // but before the runnable runs still reaches the listener.
                            if (!gnCheckUpdateListener.isCancel()) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (GnCommonUtil.isNotNull(callbackException)) {
                                            gnCheckUpdateListener.onError(callbackException);
                                        } else {
                                            // Any non-empty reply body counts as a new version and
                                            // is passed through raw; an empty body means no new
                                            // version.
                                            if (GnCommonUtil.isNotNull(callbackUpdateInfo)) {
                                                gnCheckUpdateListener.onNewVesion(callbackUpdateInfo);
                                            } else {
                                                gnCheckUpdateListener.onNoNewVesion();
                                            }
                                        }
                                    }
                                });
                            }

                        }
                    }
                }, "checkUpdate");
            }
        };
        check(activity, installCallback);
    }


    /**
     * Downloads a single standalone APK described by the listener's current version info, after
     * the install check. DOWNLOAD_LOCK refuses a second download while one is running, and the
     * first check skips the synchronized block when a download is clearly in progress.
     */
    public void download(final Activity activity, final IGnDownloadListener gnDownloadListener) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(
                activity, gnDownloadListener, this) {
            @Override
            public void onComplete() {

                GnBaseService gnBaseService = GnSendMessageService.getInStance();
                gnBaseService.add(new GnCommand() {
                    public void run() {
                        if (!DOWNLOAD_LOCK) {
                            gnDownloadListener.onError(
                                    new Exception("上一次的下载任务正在进行中"));
                            return;
                        }
                        // Re-checks inside the block so that two tasks passing the first check
                        // cannot both start; only the one that sets the flag to false goes on.
                        synchronized (DOWNLOAD_LOCK) {
                            if (!DOWNLOAD_LOCK) {
                                gnDownloadListener.onError(
                                        new Exception("上一次的下载任务正在进行中"));
                                return;
                            } else {
                                DOWNLOAD_LOCK = false;
                            }
                        }


                        Exception exception = null;
                        FileOutputStream fos = null;

                        final List<GnInstanllPackageInfo> needToInstallList = new ArrayList<GnInstanllPackageInfo>();
                        try {
                            // The URL and the file name both come from the caller's JSON. Missing
                            // releaseNote, displayVersion or models data gives an empty URL, which
                            // is then passed on to the downloader.
                            String downloadUrl = getDownloadURL(gnDownloadListener.getCurrentVersionInfo());
                            File savePath = GnCommonUtil.getDownloadAppPath(activity
                                    , getDownloadFileNameForStandalone(gnDownloadListener.getCurrentVersionInfo()));
                            try {
                                if (savePath.getAbsolutePath().startsWith(
                                        Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                    fos = new FileOutputStream(savePath);
                                } else {
                                    fos = activity.openFileOutput(savePath.getName(), Context.MODE_WORLD_READABLE);
                                }
                            } catch (FileNotFoundException fileException) {
                                GnCommonUtil.printStackTrace(fileException);
                            }
                            // A missing stream raises GnException, so the listener receives this
                            // specific message instead of the generic network error.
                            if (GnCommonUtil.isNull(fos)) {
                                String errorMessage = "应用下载异常:获取本地保存地址失败";
                                GnLogUtil.w(errorMessage);
                                throw new GnException(errorMessage);
                            }
                            GnHttpRequester.downloadAppForStandalone(activity, downloadUrl, fos, savePath, gnDownloadListener);
                            GnInstanllPackageInfo gnInstanllPackageInfo = new GnInstanllPackageInfo(getProductNameForStandalone(gnDownloadListener.getCurrentVersionInfo()),
                                    getVersionNameForStandalone(gnDownloadListener.getCurrentVersionInfo()),
                                    savePath.getAbsolutePath());
                            needToInstallList.add(gnInstanllPackageInfo);
                        } catch (GnException e) {
                            exception = e;
                            GnCommonUtil.printStackTrace(e);
                        } catch (Exception e) {
                            GnCommonUtil.printStackTrace(e);
                            String errorMessage = "网络异常，无法连接下载服务器";
                            exception = new Exception(errorMessage);
                        } finally {
                            // The lock is released before the result is posted, so a new download
                            // can start before the listener hears about the old one.
                            DOWNLOAD_LOCK = true;
                            final Exception callbackException = exception;
                            final List<GnInstanllPackageInfo> callbackNeedToInstallList = needToInstallList;
                            if (!gnDownloadListener.isCancel()) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (GnCommonUtil.isNotNull(callbackException)) {
                                            gnDownloadListener.onError(callbackException);
                                        } else {
                                            gnDownloadListener.onComplete(callbackNeedToInstallList);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, "download");
            }
        };
        check(activity, installCallback);
    }

    /**
     * Queued without the install check. The wrapped listener's onReCheck verifies each package and
     * version in the caller's list; the first missing one triggers onError and stops, and an empty
     * list goes straight to onComplete, posted to the UI thread.
     */
    public void install(final Activity activity, final IGnInstallListener gnInstallListener, final boolean isAutoInstall) {
        GnBaseService gnBaseService = GnSendMessageService.getInStance();
        gnBaseService.add(new GnCommand() {
            @Override
            public void run() {
                GnBaseInstallListener tempListener = new GnBaseInstallListener(activity, gnInstallListener, GnCommplatformImplForBase.this) {
                    @Override
                    public void onReCheck() {
                        List<GnInstanllPackageInfo> list = gnInstallListener.getNeedToInstallList();
                        for (GnInstanllPackageInfo info : list) {
                            String packageName = info.packageName;
                            String versionName = info.versionName;
                            if (!GnCommonUtil.findApkIsExist(activity, packageName, versionName)) {
                                onError();
                                return;
                            }
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gnInstallListener.onComplete();
                            }
                        });
                    }
                };
                // Automatic mode hands the list to the standalone installer; otherwise manual
                // installation is used, and both report back through tempListener.
                if (isAutoInstall) {
                    GnCommonUtil.startInstallForStandalone(activity, GnCommplatformImplForBase.this, tempListener, gnInstallListener.getNeedToInstallList());
                } else {
                    GnCommonUtil.manualInstall(activity, tempListener, gnInstallListener.getNeedToInstallList());
                }
            }
        }, "install");

    }


    /**
     * Queued without the install check. The order comes from the listener and is submitted with
     * the signing key and the app id. Any status other than the expected one becomes a GnException
     * carrying the raw response, while network errors, JSON errors or a missing status are
     * reported as a generic network error. Callbacks run on the worker thread.
     */
    public void createOrder(final Activity activity, final String rsaPrivate, final IGnCreateOrderListener gnCreateOrderListener) {
        GnBaseService gnBaseService = GnSendMessageService.getInStance();
        gnBaseService.add(new GnCommand() {
            public void run() {
                Exception exception = null;
                GnOrderInfo gnOrderInfo = null;
                CreateOrderForStandalone order = gnCreateOrderListener.getCreateOrderForStandalone();
                try {
                    String submitTime = GnCreateOrderUtils.getSubmitTime();
                    String createOrderResult = GnCreateOrderUtils.getOrderByNoAccount(
                            activity,
                            rsaPrivate,
                            GnCommonConfig.sAppId,
                            order.getOutOrderNo(),
                            order.getSubject(),
                            "",
                            order.getTotalFee(),
                            order.getTotalFee(),
                            "1",
                            submitTime,
                            null, null, null, null, null, null, null);
                    JSONObject orderJO = new JSONObject(createOrderResult);
                    // Compared as a string; a response without a status field throws JSONException
                    // and is reported through the generic branch.
                    if (!"200010000".equals(orderJO.getString("status"))) {
                        throw new GnException(createOrderResult);
                    }
                    gnOrderInfo = new GnOrderInfo(order.getOutOrderNo(), submitTime);
                } catch (GnException e) {
                    exception = e;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = "网络异常";
                    exception = new Exception(errorMessage);
                } finally {
                    if (!GnCommonUtil.isNotNull(exception)) {
                        gnCreateOrderListener.onComplete(gnOrderInfo);
                    } else {
                        gnCreateOrderListener.onError(exception);
                    }
                }
            }
        }, "createOrder");
    }

    /**
     * Same flow as createOrder but submits the order's channel through the trade-data request. It
     * is queued under the same "createOrder" tag.
     */
    public void createOrderForStandaloneByTradeData(final Activity activity, final String rsaPrivate, final IGnCreateOrderByTradeDataListener gnCreateOrderByTradeDataListener) {
        GnBaseService gnBaseService = GnSendMessageService.getInStance();
        gnBaseService.add(new GnCommand() {
            public void run() {
                Exception exception = null;
                GnOrderInfo gnOrderInfo = null;
                CreateOrderForStandaloneByTradeData order = gnCreateOrderByTradeDataListener.getCreateOrderForStandaloneByTradeData();
                try {
                    String submitTime = GnCreateOrderUtils.getSubmitTime();
                    String createOrderResult = GnCreateOrderUtils.getOrderForStandaloneByTradeData(
                            activity,
                            rsaPrivate,
                            GnCommonConfig.sAppId,
                            order.getOutOrderNo(),
                            order.getSubject(),
                            order.getTotalFee(),
                            order.getTotalFee(),
                            submitTime,
                            order.getChannel());
                    JSONObject orderJO = new JSONObject(createOrderResult);
                    if (!"200010000".equals(orderJO.getString("status"))) {
                        throw new GnException(createOrderResult);
                    }
                    gnOrderInfo = new GnOrderInfo(order.getOutOrderNo(), submitTime);
                } catch (GnException e) {
                    exception = e;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = "网络异常";
                    exception = new Exception(errorMessage);
                } finally {
                    if (!GnCommonUtil.isNotNull(exception)) {
                        gnCreateOrderByTradeDataListener.onComplete(gnOrderInfo);
                    } else {
                        gnCreateOrderByTradeDataListener.onError(exception);
                    }
                }
            }
        }, "createOrder");
    }

    /**
     * Once the check passes, opens the bank-card page through the shared launcher activity.
     */
    public void startMyBankCardActivity(Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundlePara) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, gnCommonListener, GnCommplatformImplForBase.this) {
            @Override
            public void onComplete() {
                String targetActivityAction = "com.obtatec.pay.epay.components.activities.MyBankCardActivity";
                GnCommplatformImplForBase.startCommonComeFormActivity(activity, targetActivityAction, bundlePara);
            }
        };
        check(activity, installCallback);
    }

    /**
     * Once the check passes, opens the set-password page through the shared launcher activity.
     */
    public void startSetPaymentPassword(Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundlePara) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, gnCommonListener, GnCommplatformImplForBase.this) {
            @Override
            public void onComplete() {
                String targetActivityAction = "com.obtatec.pay.epay.components.activities.SetPaymentPasswordActivity";
                GnCommplatformImplForBase.startCommonComeFormActivity(activity, targetActivityAction, bundlePara);
            }
        };
        check(activity, installCallback);
    }

    /**
     * Once the check passes, opens the forgot-password page through the shared launcher activity.
     */
    public void startForgetPaymentPassword(Activity activity, final IGnCommonListener gnCommonListener, final Bundle bundlePara) {
        GnBaseInstallListener installCallback = new GnBaseInstallListener(activity, gnCommonListener, GnCommplatformImplForBase.this) {
            @Override
            public void onComplete() {
                String targetActivityAction = "com.obtatec.pay.epay.components.activities.ForgetPaymentPasswordActivity";
                GnCommplatformImplForBase.startCommonComeFormActivity(activity, targetActivityAction, bundlePara);
            }
        };
        check(activity, installCallback);
    }

    /**
     * Launches a shared activity that receives the real destination in target_activity_action. The
     * caller's bundle is added first, so app_id, packageName and the target action overwrite any
     * keys of the same name. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance
     * of the launcher.
     */
    private static void startCommonComeFormActivity(Activity activity, String targetActivityAction, Bundle bundlePara) {
        Intent intent = new Intent("com.obtatec.pay.epay.components.activities.CommonComeFormActivity");
        intent.putExtras(bundlePara);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("app_id", GnCommonConfig.sAppId);
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("target_activity_action", targetActivityAction);
        activity.startActivity(intent);
    }

    /**
     * Changes only sAppId, which intents, order creation and statistics maps read. sGnAppId, which
     * getCommonParameters sends as app_id, keeps the key given to init.
     */
    public void setApiKey(String apiKey) {
        if (GnCommonUtil.isNull(apiKey)) {
            throw new RuntimeException("apiKey为空");
        }
        GnCommonConfig.sAppId = apiKey;
        GnLogUtil.w("GSPSDK", "请注意，你动态设置了apiKey，dynamicSettingApiKey:"+GnCommonConfig.sAppId);
    }


}
