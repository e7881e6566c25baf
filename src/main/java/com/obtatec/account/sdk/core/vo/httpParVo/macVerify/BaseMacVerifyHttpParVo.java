/*
 * Signs requests with an HMAC-SHA1 MAC header. getHeadPar builds a normalized string from time,
 * nonce, method, path, host and port, signs it with the key from getPkForMacVerify, and puts id,
 * ts, nonce and mac into Authorization. By default the id and key come from the
 * GNAccountSDKApplication session. Subclasses override getUserId, getPkForMacVerify, getExtraInfo
 * and getUrl to change them.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.util.Base64;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public abstract class BaseMacVerifyHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -7879540925848730016L;

    @Override
    public String getU() {
        return getUserId();
    }

    @Override
    public Map<String, String> getHeadPar() {
        try {
            URL uri = new URL(this.getUrl());
            String path = uri.getFile();
            String hostName = uri.getHost();
            // https URLs get 443 in production and 6443 otherwise, and any other scheme gets 80; a
            // port written in the URL itself is not consulted.
            int port = (getUrl().startsWith("https") ? (GNAccountSDKApplication.isPRO_ENV() ? 443 : 6443) : 80);
            long timeDiff = 0;
            timeDiff = GNAccountSDKApplication.getInstance().getTimeDiff();
            // The application's time difference is added to the device clock in seconds, so ts
            // follows the adjusted clock rather than the raw one.
            long seconds = System.currentTimeMillis() / 1000 + timeDiff; // 返回unix的时间戳
            String ts = seconds + "";
            // Takes the first eight characters of a random UUID string, which are always hex
            // digits.
            String nonce = UUID.randomUUID().toString().substring(0, 8);

            // Builds seven newline-terminated lines, the last one empty; changing the order, the
            // fixed POST method or any field changes the resulting signature.
            StringBuffer mac = new StringBuffer();
            mac.append(ts).append("\n");
            mac.append(nonce).append("\n");
            mac.append("POST").append("\n");
            mac.append(path).append("\n");
            mac.append(hostName.toLowerCase()).append("\n");
            mac.append(port).append("\n");
            mac.append("").append("\n");
            String value = mac.toString();

            byte[] macdata = Utils.hmacSHA1Encrypt(getPkForMacVerify(), value);
            // The newlines that Base64.DEFAULT inserts are removed so the mac fits inside the
            // quoted header value.
            mac = new StringBuffer(Base64.encodeToString(macdata, Base64.DEFAULT));
            String replace = mac.toString().replace("\n", "");
            mac = new StringBuffer(replace);

            String authenStr = "MAC id=\"" + getUserId() + "\",ts=\"" + ts + "\",nonce=\"" + nonce + "\",mac=\""
                    + mac + "\"" + getExtraInfo();
            headerParams.put("Authorization", authenStr);
        } catch (MalformedURLException e) {
            LogUtil.e(e);
        } catch (Throwable e) {
            LogUtil.e(e);
        }
        return headerParams;
    }

    protected String getExtraInfo() {
        return "";
    }

    protected String getUserId() {
        return GNAccountSDKApplication.getInstance().getUser_id();
    }

    protected String getPkForMacVerify() {
        return GNAccountSDKApplication.getInstance().getPass_key();
    }

    @Override
    public abstract String getUrl();

}
