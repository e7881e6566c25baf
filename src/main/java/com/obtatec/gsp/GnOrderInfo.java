package com.obtatec.gsp;

import com.obtatec.gsp.common.GnCommonConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息：创建订单时的商户订单号和提交时间
 */
public class GnOrderInfo {

    private final String mOutOrderNo;
    private final String mSubmitTime;

    public GnOrderInfo(String outOrderNo, String submitTime) {
        mOutOrderNo = outOrderNo;
        mSubmitTime = submitTime;
    }

    /**
     * The order as the wallet takes it: the same keys the order server answers with.
     */
    public String getOrderInfo() {
        JSONObject jo = new JSONObject();
        try {
            jo.put(GnCommonConfig.OUT_ORDER_NO, mOutOrderNo);
            jo.put(GnCommonConfig.SUBMIT_TIME, mSubmitTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
