/*
 * Listener with callbacks for whether a new promotion exists.
 */
package com.obtatec.gsp.service.promotion;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;

public interface GnPromotionCallback extends GioneeAccountBaseListener{

    void hasNewPromotion();
    void noPromotion();

}
