/*
 * MAC-signed request for GET_ACCESS_TOKEN that sends the given provider numbers as a
 * comma-separated pv string, built in prepareBodyPar. It also exposes the inherited sdid and ver
 * fields through public accessors.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;
import java.util.Arrays;

public class GetAccessTokenHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 2656619655064459706L;

    private String pv;

    private int[] mProviders;

    public GetAccessTokenHttpParVo(int[] providers) {
        // The array is copied, so later changes to the caller's array do not reach pv; a null
        // array throws NullPointerException.
        mProviders = Arrays.copyOf(providers, providers.length);
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    @Override
    public String getSdid() {
        return sdid;
    }

    @Override
    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    @Override
    public String getVer() {
        return ver;
    }

    @Override
    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public void prepareBodyPar() {
        super.prepareBodyPar();
        StringBuffer sb = new StringBuffer();
        // Example: providers {1, 3} give "1,3," and the trailing comma is then deleted to leave
        // "1,3". An empty array leaves nothing to delete, and deleteCharAt(-1) throws.
        for (int i = 0; i < mProviders.length; i++) {
            sb.append(mProviders[i]).append(",");
        }
        pv = sb.deleteCharAt(sb.length() - 1).toString();
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.GET_ACCESS_TOKEN;
    }

}
