/*
 * Static helpers shared by the account SDK screens. They hash credentials into upper-case SHA-1
 * hex strings and compute HMAC-SHA1 digests. They check input formats, query network, SIM and
 * airplane-mode state through platform services, and show toasts and action bars. They also build
 * a browser-style user agent. Helpers with no Context parameter reach the platform through the
 * GNAccountSDKApplication singleton, so they need it initialised first. Hashing helpers return
 * null or "" instead of throwing when the digest algorithm is unavailable.
 */
package com.obtatec.account.sdk.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.view.CustomActionBarView;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Required length for checkPhoneNum; only an exact match is accepted.
     */
    private static final int PHONE_NUM_LENGTH = 11;

    private static final boolean GN_OVERSEA_FLAG = false;

    public static boolean checkPasswordFormat(String password){
        return true;
    }

    public static boolean checkUsernameFormat(String username){
        return true;
    }

    /**
     * 将字节数组转换成hex形式字符数组,添加冒号:
     * 及00:01:23:45:67:89:ab:cd:ef
     *
     * @param b
     *            字节数组
     * @return 转换后的字符
     */
    public static String byte2hex(byte[] b) {

        // Masking with 0xFF makes the int non-negative, so toHexString never yields a
        // sign-extended string like "ffffff80". Single digits get a leading zero, colons go
        // between bytes but not after the last, and the result is upper-cased at the end. An empty
        // array gives "".
        StringBuilder hs = new StringBuilder("");
        String stmp = null;

        for (int n = 0; n < b.length; n++) {
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs.append("0").append(stmp);
            } else {
                hs.append(stmp);
            }

            if (n < b.length - 1) {
                hs.append(":");
            }

        }

        return hs.toString().toUpperCase();
    }


    /**
     * 网络连接判断
     */
    public static boolean isNetworkConnected() {

        // Fails with a NullPointerException if the SDK application singleton has no context yet.
        ConnectivityManager cm = (ConnectivityManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(
                Activity.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Uses isAvailable rather than isConnected, and with no active network
        // getActiveNetworkInfo returns null, which gives false.
        return (ni != null) && (ni.isAvailable());
    }

    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";

    /**使hmac sha1 进行加密返回byte数组
     */
    public static byte[] hmacSHA1Encrypt(String encryptKey, String encryptText) throws Throwable {
        // Returns the 20-byte HMAC-SHA1 of the UTF-8 text, or null if any step fails, because
        // exceptions are logged and swallowed here even though the signature declares Throwable.
        byte[] rawHmac = null;
        try {
            byte[] data = encryptKey.getBytes(ENCODING);
            // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
            SecretKey secretKey = new SecretKeySpec(data, MAC_NAME);
            // 生成一个指定 Mac 算法 的 Mac 对象
            Mac mac = Mac.getInstance(MAC_NAME);
            // 用给定密钥初始化 Mac 对象
            mac.init(secretKey);
            // Both the key and the text use UTF-8, so a caller on another platform must encode the
            // same way to get a matching MAC.
            byte[] text = encryptText.getBytes(ENCODING);
            // 完成 Mac 操作
            rawHmac = mac.doFinal(text);

        } catch (Exception e) {
            LogUtil.e(e);
        }

        return rawHmac;
    }

    //passKey=sha1 加密（userid+':'+passPlain）
    public static String createPassKey(String userId, String passPlain) {
        //把userId和passPlain使用UTF-8编码转换成byte[]
        byte[] obj = (userId + ":" + passPlain).getBytes(Charset.forName("utf-8"));
        //把obj使用SHA1编码得到的hash
        byte[] hash = sha1(obj);
        // The result is 40 upper-case hex characters; for userId "u1" and passPlain "abc" the
        // hashed input is the UTF-8 bytes of "u1:abc". If sha1 returns null, hexToString gives "".
        String passKey = hexToString(hash);
        return passKey;
    }

     public static byte[] sha1(byte[] obj) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA1");
            sha.update(obj);
            return sha.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the platform lacks SHA1; callers then get null.
        return null;
    }

    private static final char[] HEX_CHAR_TABLE = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    public static String hexToString(byte[] hex) {
        // Null and empty arrays both give "" instead of throwing.
        if (hex == null || hex.length == 0) {
            return "";
        }
        // Each byte becomes two characters, so the builder is sized exactly, e.g. a 20-byte SHA-1
        // gives 40 characters.
        StringBuilder sb = new StringBuilder(hex.length * 2);
        for (byte b : hex) {
            formatAsHex(b, sb);
        }

        return sb.toString();
    }
    public static void formatAsHex(byte b, StringBuilder s) {
        // The byte is sign-extended to an int before the shift, so the mask is needed to keep only
        // the high nibble. For (byte) 0xAB the two lookups give 'A' then 'B'.
        s.append(HEX_CHAR_TABLE[(b >>> 4) & 0xf]).append(HEX_CHAR_TABLE[b & 0xf]);
    }


    public static boolean isPasswordSame(String password,String confirmPassword) {
       // A null password throws; a null confirmPassword just returns false.
       return  password.equals(confirmPassword);

    }

    public static boolean isPasswordRule(String password) {
        String regex="^[a-z0-9A-Z]{4,16}$";
        // String.matches tests the whole string, so only 4 to 16 ASCII letters and digits pass.
        // For example "ab12" passes, while "abc" is too short and "ab_12" fails on the underscore.
        // A null password throws.
        return  password.matches(regex);
    }

    //passPlain = sha1(password) 的十六进制字符串
    public static String createPassPlain(String password) {
        byte[] obj = password.getBytes(Charset.forName("utf-8"));
        byte[] hash = sha1(obj);
        // Uses the same UTF-8, SHA-1 and upper-case hex pipeline as createPassKey, but without the
        // userId prefix.
        String passKey = hexToString(hash);
        return passKey;
    }

    //签证码验证正则表达式
    public static boolean checkInformationFormat(final String info) {
        // '!' to '~' is every printable ASCII character except space, so "ab c" fails;
        // Pattern.matches also requires the whole string to be 4 to 32 such characters.
        return Pattern.matches("[!-~]{4,32}$", info);
    }


    /**
     * 检查SIM卡
     *
     * @param context
     * @return SIM卡就绪时返回"OK",否则返回null
     */
    public static String checkSimCard(Context context) {
        String simType = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY sets a value; every other state, including absent or locked,
        // returns null.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_READY:
                simType = "OK";
                break;
        }

        return simType;
    }

    public static void showToast(Context context, String msg, int gravity,
                                 int xOffset, int yOffset) {
        // The literal 0 equals Toast.LENGTH_SHORT, and the setDuration call below sets the same
        // value again.
        Toast toast = Toast.makeText(context, msg, 0);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();
    }

    /**
     * 查询是否开了飞行模式
     *
     * @param context
     * @return true表示开了飞行模式
     */
    public static boolean isAirplaneMode(Context context) {
        /** 如果airplane mode on的值为1则说明处于飞行模式 */
        int isAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        // A missing setting reads as 0, so a device without that entry reports false.
        return isAirplaneMode == 1 ? true : false;
    }

    public static void showHasNoNetWorkShortToast(GNAccountSDKApplication mApp) {
        mApp.showToast(ResourceUtil.getStringId("gn_account_network_dialog_content"));
    }

    public static void showRegistingShortToast(GNAccountSDKApplication mApp){
        mApp.showToast(ResourceUtil.getStringId("gn_account_registering_please_wait"));
    }

    public static void show3gWifiAlert(Context mApp) {
        // Fire-and-forget broadcast; no receiver or result is required for this method to return.
        Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
        intent.putExtra("appname", "com.obtatec.account");
        mApp.sendBroadcast(intent);
    }

    public static void handleNoNetWork() {
        // Needs the SDK singleton and its context to be initialised, or this throws.
        show3gWifiAlert(GNAccountSDKApplication.getInstance().getContext());
        showHasNoNetWorkShortToast(GNAccountSDKApplication.getInstance());
    }

    public static boolean TaskTypeIsEnterOldPassWordForChangeMoblie(int taskType){
        return 46==taskType;
    }

    public static void initCustomActionBar(ActionBar ab, int titel_id, Context context, BackOnClickListener backOnClickListener) {
        // Turning off the home icon, up arrow and text title leaves the CustomActionBarView as the
        // only thing shown.
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setTitle(null);
        CustomActionBarView actionBarCustomView = new CustomActionBarView(
                context, context.getString(titel_id), backOnClickListener);
        ab.setCustomView(actionBarCustomView);
    }

    public static void initCustomActionBar(ActionBar ab, int titel_id, Activity context, BackOnClickListener backOnClickListener, boolean forgetPwd, String tel) {
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setTitle(null);
        // Same setup as the three-argument version, but passes forgetPwd and tel through to the
        // custom view's constructor.
        CustomActionBarView actionBarCustomView = new CustomActionBarView(
                context, context.getString(titel_id), backOnClickListener, forgetPwd, tel);
        ab.setCustomView(actionBarCustomView);
    }

    public static void initCommonActionBar(ActionBar ab, int title_id, Context context) {
        // Unlike the custom variants, this keeps the up arrow and sets the title from the resource
        // id.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setTitle(title_id);
    }

    public static boolean checkPhoneNum(Context mContext, String tel_no, EditText mPhoneNumberET) {
        boolean isSuccess=false;
        // Each failure writes its message onto the EditText and moves focus there. Only exactly 11
        // ASCII digits pass, so "+8612345678901" fails on length and "1234567890a" fails the digit
        // pattern.
        if (TextUtils.isEmpty(tel_no)) {
            mPhoneNumberET.setError(mContext.getString(ResourceUtil.getStringId("gn_account_phone_number_not_null")));
            mPhoneNumberET.requestFocus();
        } else if (PHONE_NUM_LENGTH == tel_no.length()
                && Pattern.matches("[0-9]+", tel_no)) {
            isSuccess=true;
        } else {
            mPhoneNumberET.setError(mContext.getString(ResourceUtil.getStringId("gn_account_not_phone_number_pattern")));
            mPhoneNumberET.requestFocus();
        }
        return isSuccess;
    }

    public static void setPasswordEtRawInputType(EditText mPasswordET){
        // Masked single-line text input; any earlier input type flags on the field are replaced,
        // not merged.
        mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT|
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public static String localizeTel(String inNumber) {
        String outNumber = "";

        if (TextUtils.isEmpty(inNumber)) {
            return outNumber;
        }

        outNumber = inNumber;
        // Inputs of 11 or more characters keep their last 11, so "+8612345678901" becomes
        // "12345678901"; shorter inputs are returned unchanged and null gives "".
        if (outNumber.length() > 10) {
            outNumber = outNumber.substring(outNumber.length() - 11);
        }

        return outNumber;
    }

    private static String stripTel(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        // strip delimiter chars
        StringBuilder norm = new StringBuilder(phone.length());
        for (int i = 0; i < phone.length(); i++) {
            char ch = phone.charAt(i);
            // '0' + 9 is '9', so only '+' and ASCII digits survive, e.g. "+86 123-4567" becomes
            // "+861234567".
            if (ch == '+' || (ch <= '0' + 9 && ch >= '0')) {
                norm.append(ch);
            }
        }

        return norm.toString();
    }

    public static String getUaString() {
        TelephonyManager mTelephonyManager =
                (TelephonyManager) GNAccountSDKApplication.getInstance().getContext().
                        getSystemService(Context.TELEPHONY_SERVICE);
        String imeistr;
        try {
            imeistr = mTelephonyManager.getDeviceId();
        } catch (SecurityException e) {
            imeistr = null;
        }
        imeistr = GNDecodeUtils.get(imeistr);
        String uabrand = android.os.Build.BRAND;
        String uamodel = android.os.Build.MODEL;
        String uadevice = android.os.Build.MODEL;
        Locale local = Locale.getDefault();
        // Produces language-country in lower case, e.g. "zh-cn" for the zh_CN locale.
        String slocaleInfo = local.getLanguage() + '-' + local.getCountry().toLowerCase();
        String uafield = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + slocaleInfo + ";" + uabrand + "-" + uadevice + "/" + uamodel + " Build/IMM76D) AppleWebKit 534.30 (KHTML,like Gecko) Version/4.0 Mobile Safari/534.30";

        String uaString = "";

        // uafield is always a non-empty literal that ends in "534.30", so the " Id/" branch is the
        // one taken; with a null id the suffix comes out as " Id/null".
        if (uafield != null && !uafield.isEmpty()) {
            uaString = uafield;
            if (uaString.endsWith(" ")) {
                uaString = uaString + "Id/" + imeistr;
            } else {
                uaString = uaString + " Id/" + imeistr;
            }
        }

        return uaString;
    }

}
