/*
 * Parameters for a portrait upload whose image bytes come back through the getFileData override
 * and whose target is UPLOAD_PORTRAIT_URL.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.constants.AccountConstants;

import java.io.Serializable;

/**
 * Uploads the portrait image; the image is the whole request body.
 */
public class UploadPortraitHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = 4410392750925815318L;
    private byte[] data;

    /**
     * Keeps the caller's array reference, not a copy, so changing the array before sending changes
     * what is uploaded.
     */
    public UploadPortraitHttpParVo(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] getFileData() {
        return data;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.UPLOAD_PORTRAIT_URL;
    }

}
