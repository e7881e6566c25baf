/*
 * Prepares, serialises and posts one request through HttpRequest and returns its response map.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.HttpRequest;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.util.Map;

/**
 * Sends one request built from its HttpParVo and returns HttpRequest's response map.
 */
public class RequestUtil {

    public static Map<String, String> postRequest(BaseHttpParVo httpParVo) {
        // Body and header parameters are prepared before the headers are read and the object is
        // serialised, so both carry them; file data is passed next to the serialised body.
        httpParVo.prepareBodyPar();
        httpParVo.prepareHeaderPar();
        Map<String, String> headers = httpParVo.getHeadPar();
        String body = JackonUtil.serialize(httpParVo);
        return new HttpRequest().sendPostRequeset(httpParVo.getUrl(), "utf-8", body, headers,
                new String[] {"Date"}, httpParVo.getFileData());
    }
}
