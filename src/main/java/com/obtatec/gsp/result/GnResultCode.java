/*
 * Keeps a static map from integer result codes to description strings and stamps a code plus its
 * description onto a GnBaseAd result object. Each constant below registers its own description
 * through addResultcodeAndDescMap during static initialization. The map field is declared above
 * the constants, so it exists before they fill it and before any addResult or getResult reads it.
 * Client-side codes are negative, and server codes are positive.
 */
package com.obtatec.gsp.result;

import android.content.Context;

import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class GnResultCode {

    /**
     * Adds nothing while it is 0, so each code equals its literal offset, for example
     * NETWORK_FAILED is -2.
     */
    public static final int BASENUMBER = 0;
    /** 请求错误码 */
    public static final String ERRORCODE = "请求错误码 :";
    /** 错误描述 */
    public static final String ERRORDESC = "错误描述 :";
    /** 错误码和错误描述的对应关系 */
    private static Map<Integer, String> RESULTCODEANDDESCMAP = new HashMap<Integer, String>();
    /** 客户端返回码 */
    public static final int COM_PLATFORM_SUCCESS = addResultcodeAndDescMap(BASENUMBER + 0, "成功");
    public static final int UNKNOWN_ERROR = addResultcodeAndDescMap(BASENUMBER - 1, "未知错误");
    public static final int NETWORK_FAILED = addResultcodeAndDescMap(BASENUMBER - 2, "网络异常");
    public static final int CANCEL = addResultcodeAndDescMap(BASENUMBER - 3, "用户执行了取消操作");
    public static final int NOT_CONNECTION = addResultcodeAndDescMap(BASENUMBER - 4, "检测到网络未连接");
    public static final int SAVE_FILE_FAILED = addResultcodeAndDescMap(BASENUMBER - 5, "获取本地保存地址失败");
    public static final int NEED_TO_INSTALL = addResultcodeAndDescMap(BASENUMBER - 6, "检测到本地环境有组件需要安装或者升级");
    public static final int DOWNLOAD_APP_FAILED = addResultcodeAndDescMap(BASENUMBER - 7, "下载失败:");
    /** 服务器返回码 */
    public static final int SERVER_RESULT_CODE_1 = addResultcodeAndDescMap(BASENUMBER + 101, "参数格式错误");

    /**
     * 将错误码和错误描述对应的 map添加进去
     * @param resultcode 错误码
     * @param resultDesc 错误描述
     */
    private static int addResultcodeAndDescMap(int resultcode, String resultDesc) {
        // A repeated code overwrites the earlier description.
        RESULTCODEANDDESCMAP.put(resultcode, resultDesc);
        // The returned constant equals the key just stored only while BASENUMBER is 0, because the
        // base is added here a second time.
        return resultcode + BASENUMBER;
    }

    /**
     * 取出相应的错误描述
     * @param gnBaseAd 返回的对象
     * @param resultcode 错误码
     */
    public static void addResult(GnBaseAd gnBaseAd, int resultcode) {
        gnBaseAd.resultCode = resultcode;
        // A code that was never registered leaves resultDesc null.
        gnBaseAd.resultDesc = RESULTCODEANDDESCMAP.get(resultcode);
    }

    /**
     * 取出相应的错误描述
     * @param gnBaseAd 返回的对象
     * @param resultcode 错误码
     * @param reason 错误的原因说明
     */
    public static void addResult(GnBaseAd gnBaseAd, int resultcode, String reason) {
        gnBaseAd.resultCode = resultcode;
        // A reason that GnCommonUtil.isNull reports as missing falls back to the plain
        // description.
        if (GnCommonUtil.isNull(reason)) {
            gnBaseAd.resultDesc = RESULTCODEANDDESCMAP.get(resultcode);
        } else {
            // For example, DOWNLOAD_APP_FAILED with reason "timeout" gives "下载失败:，失败的原因是：timeout".
            // An unregistered code gives a description starting with "null".
            gnBaseAd.resultDesc = RESULTCODEANDDESCMAP.get(resultcode) + "，失败的原因是：" + reason;
        }
    }

    /**
     * 取出相应的错误描述,并记录到日志,向服务器发送异常信息
     * @param context 上下文
     * @param gnBaseAd 返回的对象
     * @param resultcode 错误码
     * @param e 异常
     */
    public static void addResult(Context context, GnBaseAd gnBaseAd, int resultcode, Exception e) {
        gnBaseAd.resultCode = resultcode;
        if (!GnCommonUtil.isNull(e)) {
        }
        GnCommonUtil.printStackTrace(e);
        // Both branches take the description from the map alone, so the exception's message never
        // appears in resultDesc.
        if (!GnCommonUtil.isNull(e)) {
            gnBaseAd.resultDesc = RESULTCODEANDDESCMAP.get(resultcode);
        } else {
            gnBaseAd.resultDesc = RESULTCODEANDDESCMAP.get(resultcode);
        }
        // 非IO异常时上报异常信息
        if (!(e instanceof IOException)) {
            GnCommonUtil.sendErrorInfo(context, e, "");
        }
    }

    /**
     * Returns null for any code not registered above.
     */
    public static String getResult(int resultCode){
    	return RESULTCODEANDDESCMAP.get(resultCode);
    }
}
