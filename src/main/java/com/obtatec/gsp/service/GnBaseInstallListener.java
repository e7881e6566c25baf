/*
 * Base callback for waiting on a component install. waitInstallCallback queues a polling command
 * on GnGetMessageService that watches the host app leave the foreground and come back. onReCheck
 * then asks GnCommplatformImplForBase.isInstall whether the environment is ready and routes to
 * onComplete or onError. onError posts the failure to the account listener on the UI thread, while
 * onComplete is empty for subclasses to fill. The three fields are set once in the constructor and
 * read by the polling command.
 */
package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.util.ArrayList;

public abstract class GnBaseInstallListener {
    GioneeAccountBaseListener mGioneeAccountBaseListener;  // 回调监听
    Activity mActivity;  //上下文
    GnCommplatformImplForBase mGnCommplatformImpl;  // 主要判断是否需要安装或者升级方法
    public GnBaseInstallListener(Activity activity, GioneeAccountBaseListener gioneeAccountBaseListener, GnCommplatformImplForBase gnCommplatformImpl) {
        this.mActivity = activity;
        this.mGioneeAccountBaseListener = gioneeAccountBaseListener;
        this.mGnCommplatformImpl = gnCommplatformImpl;
    }

    /**
     * 规定当前安装组件的状态  完成
     */
    public void onComplete() {

    }

    /**
     * 方法规定当前安装组件的状态  失败
     */
    public void onError() {
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGioneeAccountBaseListener.onError(new Exception("请先安装Amigo Play安全插件"));
            }
        });
    }

    /**
     * 方法重新识别本地环境
     */
    public void onReCheck() {
        // The two lists are fresh and empty, and whatever isInstall puts in them is discarded;
        // only the boolean decides the branch.
        if (this.mGnCommplatformImpl.isInstall(this.mActivity, new ArrayList<>(), new ArrayList<>())) {  // 判断是否有新组件需要安装或者升级
            onComplete();
        } else {
            onError();
        }
    }

    /**
     * 方法监听用户是否点击了安装并且安装已完成
     */
    public void waitInstallCallback(){
    	GnLogUtil.i("waitInstallCallback====");
        // The command is queued under the tag "waitInstallCallback", and every exit from its loop
        // goes through onReCheck.
        GnGetMessageService.getInStance().add(new GnCommand() {
            /**是否是切换到安装界面*/
            private boolean mIsChangePackageName;
            @Override
            public void run() {
                int timeOut = 0;
                // The loop polls every 100 ms and counts every poll toward the timeout. It ends
                // when the app is back on top after leaving the foreground.
                while(true){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, so the loop keeps polling and cannot be
                        // stopped that way.
                        e.printStackTrace();
                    }
                    boolean isTopApp = GnCommonUtil.isTopApp(mActivity);
                    
                    if(isTopApp == false){
                        // Once set, the flag stays true for the rest of the loop, so later polls
                        // take the return-to-foreground path.
                        mIsChangePackageName = true;
                    }else if (!mIsChangePackageName) {    //未切换到安装界面之前不做判断
                        // Before the app has ever left the foreground, a recheck still runs after
                        // about 180000 polls of 100 ms, roughly five hours.
                        if(timeOut++ > 180000){
                            onReCheck();
                            break;
                        }
                        continue;
                    }
                    // Logs about every 2 seconds, once per 20 polls.
                    if(timeOut%20 == 0){
                    	GnLogUtil.i("waitInstallCallback====isTopApp="+isTopApp);
                    }
                    if(isTopApp){
                    	GnLogUtil.i("waitInstallCallback====isTopApp2="+isTopApp);
                        onReCheck();
                        break;
                    }else {// 超时后重新检测一次
                        if(timeOut>180000){
                            onReCheck();
                            break;
                        }
                        timeOut++;
                    }
                }

            }
        },"waitInstallCallback");
    }
}
