package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;

/**
 * Statistics of the sign-in pages. Like StaticsApiWrapper, which it would report to, it records
 * nothing.
 */
public class StatisticsManager {

    /**
     * Created eagerly. The instance has no state, so sharing it across threads needs no locking.
     */
    private static final StatisticsManager sInstance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return sInstance;
    }

    public void loginPlayerInfo(PlayerInfoRowEntity playerInfoRowEntity) {
    }

    public void addStatisticsByAuthorizationPage(String appId) {
    }

    public void clickLoginButon(String appId) {
    }
}
