/*
 * Holds one lazily created PromotionImpl that keeps the IAccount it was built with.
 */
package com.obtatec.gsp.service.promotion;

import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.util.GnCommonUtil;

public class PromotionImpl implements IPromotion {

    private static PromotionImpl sInstance;
    private IAccount mAccount;

    public PromotionImpl(IAccount account) {
        mAccount = account;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the account passed on later
     * calls is ignored, so only the first call's account is kept.
     */
    public static synchronized IPromotion getInstance(IAccount account) {
        if (GnCommonUtil.isNull(sInstance)) {
            sInstance = new PromotionImpl(account);
        }
        return sInstance;
    }

}
