package com.obtatec.account.sdk.core.db;

import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoDaoMainImpl;
import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoMainDao;

/**
 * Hands out the one account DAO, opened on first use (after GNAccountSDKApplication.inite).
 */
public class DaoFactory {

    private static AccountInfoMainDao sAccountInfoMainDao;

    /**
     * Synchronized, so two threads arriving on first use cannot each open their own DAO.
     */
    public static synchronized AccountInfoMainDao getAccountInfoMainDao() {
        if (sAccountInfoMainDao == null) {
            sAccountInfoMainDao = new AccountInfoDaoMainImpl();
        }
        return sAccountInfoMainDao;
    }
}
