/*
 * Stand-in for the outside payment client library com.obtatec.pay (PayCallback): the callback the
 * wallet answers a payment through. Only the members the SDK calls are here.
 */
package com.obtatec.pay.gsp;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

public interface PayCallback extends GioneeAccountBaseListener {

    /** The wallet's result code: "9000" paid, any other code not paid. */
    void payEnd(String payStatus);
}
