/*
 * Runs as a blank helper activity that either hands an APK to the system installer or opens the
 * external login or account-upgrade screen, then closes. onCreate reads the "filePath" extra, and
 * requestBussiness picks the branch. With a path, it starts ACTION_VIEW on the package and
 * registers a PACKAGE_ADDED receiver. Without one, it opens the upgrade screen when a "pid" extra
 * is present, and the login screen otherwise. callback notifies the static install listener,
 * unregisters the receiver and finishes; it is reached from the receiver, from the second onResume
 * or from an INSTALL_APP_REQUESTCODE result, while other results go to GnCommplatformImplForBase.
 */
package com.obtatec.gsp.service.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.WriteApkcomment;

import java.io.File;

public class AssistActivity extends Activity {

    public static final int LOGIN_REQUEST_CODE = 0x6f; // 111
    public static final int UPGRADE_USING_ACCOUNT_CODE = 0xde; // 222
    public static final int INSTALL_APP_REQUESTCODE=0x14d;//333
    /**
     * Counts resumes while a file path is set: 0 before the first onResume, 1 after it, and 2 once
     * the second resume has run callback; it never moves past 2.
     */
    private int mStartInstallActivity;
    /**
     * Non-null only between registration in requestBussiness and the first completed callback, so
     * it works both as the lock in callback and as the marker that the install has not been
     * reported yet.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private String mFilePath;
    
    /**
     * Static, so one listener is shared by every instance; callback calls onReCheck on it
     * directly, so it has to be set before the install flow reaches callback.
     */
    private static GnBaseInstallListener sGnBaseInstallListener;
    
    /**
     * Starts an instance carrying the "empty" extra, which requestBussiness finishes at once.
     * NEW_TASK lets the application context start it, and REORDER_TO_FRONT brings an existing
     * instance forward instead of stacking another.
     */
    public static void startEmptyAssistActivity(Context context){
    	Intent intent = new Intent(context, AssistActivity.class);
    	intent.putExtra("empty",true);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.getApplicationContext().startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        // getExtras() must not return null here, so every launch has to carry at least one extra;
        // the empty launch supplies "empty" for this reason.
        mFilePath = getIntent().getExtras().getString("filePath");
        requestBussiness();
    }
    
    
    private boolean pidIsNotNull(String pid) {
        return pid != null;
    }

    /**
     * Runs at most once per registered receiver: after the first run the field is null, so a later
     * synchronized(null) throws a NullPointerException that the outer catch only logs.
     * Unregistering is wrapped separately so that a failure there still lets the field be cleared
     * and the activity finish.
     */
    private void callback() {
        try {
        	synchronized (mBroadcastReceiver) {
        		 if(!GnCommonUtil.isNull(mBroadcastReceiver)){
         	        sGnBaseInstallListener.onReCheck();
                    try {
                        unregisterReceiver(mBroadcastReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBroadcastReceiver = null;
                    finish();
                   
                    // Called after finish(), so the empty instance started here is a separate
                    // activity that also finishes immediately.
                    startEmptyAssistActivity(this);
        		 }
			}
		} catch (Exception e) {
			GnLogUtil.i("---------------callback Exception："+e);
		}
    }
    
    protected void onResume() {
        super.onResume();
        // Only the install branch counts resumes; for login and upgrade launches mFilePath is null
        // and onResume does nothing extra.
        if (!GnCommonUtil.isNull(mFilePath)) {
            if (mStartInstallActivity == 0) {
                mStartInstallActivity = 1;
            } else if (mStartInstallActivity == 1) {
                mStartInstallActivity = 2;
                callback();
            }
        }
    };

    private void requestBussiness() {
    	
        // hasExtra only checks that the key exists, so any launch with an "empty" extra ends here,
        // whatever its value.
        if(getIntent().hasExtra("empty")){
        	finish();
        	return ;
        }
        if (GnCommonUtil.isNotNull(mFilePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24 &&
            		 getApplication().getApplicationInfo().targetSdkVersion >= 24
            		) {
            	// The authority from getProviderName must match a provider declared for this
            	// package, otherwise FileProvider throws IllegalArgumentException, which nothing
            	// in this method catches.
            	Uri fileUri =  FileProvider.getUriForFile(this, getProviderName(), new File(mFilePath));
                if (fileUri == null) {
					finish();
					return;
				}
				grantUriPermission(getPackageName(), fileUri,
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION
								| Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// These flags on the intent give the activity that handles ACTION_VIEW read and
				// write access to the content URI.
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
						| Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
				intent.setDataAndType(Uri.fromFile(new File(mFilePath)),"application/vnd.android.package-archive");
			}
            // NEW_TASK is needed because the installer is started from the application context,
            // not from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
            
            // Registered only after the installer is launched; the callback runs only when the
            // added package matches the hard-coded name.
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The data string has the form "package:<name>", and "package:" is 8
                    // characters, so for "package:com.example" this yields "com.example".
                    String packageName = intent.getDataString().substring(8);// 格式："package:包名"
                    GnLogUtil.i("---------------收到新装应用包名：" + packageName);
                    if ("com.obtatec.gsp".equals(packageName)) {
                        callback();
                    }
                }
            };

            // 接收安装广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            registerReceiver(mBroadcastReceiver, filter);

        } else {

            // 登陆 isAutoLogin: 如果是true,直接登陆,false只显示界面
            boolean isAutoLogin = getIntent().getBooleanExtra("mode", false);
            int requestCode = getIntent().getIntExtra("requestCode", 0);
            String pid = getIntent().getStringExtra("pid");

            // Any non-null pid, including an empty string, selects the account-upgrade screen; its
            // result returns under the same requestCode through onActivityResult.
            if (pidIsNotNull(pid)) {
                // 用账号升级
                try {
                    Intent intent = new Intent("com.obtatec.pay.components.activities.UpgradeAccountActivity");
                    intent.putExtra("app_id", GnCommonConfig.sAppId);
                    intent.putExtra("packageName", this.getPackageName());
                    intent.putExtra("playerId", pid);// playerId
                    intent.putExtra("requestCode", requestCode);// requestCode
                    startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 正常登陆
                final String channel = WriteApkcomment.readApkComentInfo(this);
                GnLogUtil.d("渠道号是:" + channel);
                if (isGameVersion()) {// 游戏版
                   
                    // Starts the login screen after a 500 ms delay on a separate thread;
                    // isAutoLogin, requestCode and channel are captured and not changed
                    // afterwards.
                    new Thread() {
                        @Override
                        public void run() {
                        	try {
                                Thread.sleep(500);
                                Intent intent = new Intent("com.obtatec.account.activity.GSPLoginActivity");
                                // "mode" is set to 1 only for auto login in the game branch, while
                                // the other branch always sends 0x6 together with intent_goal
                                // 1100.
                                if (isAutoLogin) {
                                    intent.putExtra("mode",1);                                    
                                    
                                }
                                intent.putExtra("showLoginingLayout", isAutoLogin);
                                intent.putExtra("showNotice", false);
                                intent.putExtra("GnEType", GnCommonConfig.sGnEType.toString());
                                intent.putExtra("a", GnCommonConfig.sAppId);
                                intent.putExtra("packageName", AssistActivity.this.getPackageName());
                                intent.putExtra("channel", channel);
                                intent.putExtra("requestCode", requestCode);// requestCode

                                startActivityForResult(intent, requestCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    try {
                        Intent intent = new Intent("com.obtatec.account.activity.GSPLoginActivity");
                        intent.putExtra("a", GnCommonConfig.sAppId);
                        intent.putExtra("packageName", this.getPackageName());
                        intent.putExtra("intent_goal", 1100);// 直接打开登陆界面
                        intent.putExtra("showNotice", true);
                        intent.putExtra("GnEType", GnCommonConfig.sGnEType.toString());
                        intent.putExtra("requestCode", requestCode);// requestCode
                        intent.putExtra("mode", 0x6);
                        intent.putExtra("showLoginingLayout", isAutoLogin);
                        intent.putExtra("channel", channel);
                        startActivityForResult(intent, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    private boolean isGameVersion() {
        // Compares the numeric values of the types rather than the enum constants themselves.
        return GnCommonConfig.sGnEType.getValue() == GnEType.GAME.getValue();
    }

    public static class ResultCode {
        public static final int LOGIN_SUCCESS = 1001;
        public static final int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;

    }

	/**
	 * Replaces the listener for every instance; the latest call before an install completes
	 * decides who receives onReCheck.
	 */
	public static void setGnBaseInstallListener(GnBaseInstallListener baseInstallListener) {
		sGnBaseInstallListener = baseInstallListener;
	}

	
	protected void onActivityResult(final int requestCode, final int resultCode,final Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    try {

	        // INSTALL_APP_REQUESTCODE results go to the install callback; all other codes go to
	        // GnCommplatformImplForBase, which holds the login listener.
	        if (requestCode == INSTALL_APP_REQUESTCODE) {
	            GnLogUtil.d("resultCode:" + resultCode);
	            callback();
	        } else {

	            GnCommplatformImplForBase.getInstance(this).onActivityResult(requestCode, resultCode, data);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        // Runs whether or not routing threw, so the helper activity always closes after any
	        // result.
	        finish();
	    }
    }
	private String getProviderName() {
		// For example, a package "com.example.game" gives the authority
		// "com.example.game.fileprovider".
		return getPackageName() + ".fileprovider";
	}
}
