package com.obtatec.game.offlinesdk.business.gift;

/**
 * Data of the offline game lists: a recommended game and a game's gift.
 */
public class OfflineGameListData {

    /**
     * Public fields with no checks; every one starts null.
     */
    public static class RecommendGameData {
        public String mGameId;
        public String mPackageName;
    }

    public static class GiftData {
        public String mGameId;
        public String mGiftId;
    }
}
