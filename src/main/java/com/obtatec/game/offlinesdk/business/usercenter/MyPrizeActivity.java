/*
 * Web page screen for the user's prizes. After the base activity is created it sets the title, and
 * it builds the page URL by appending mGameId as the gameId query parameter.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.os.Bundle;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

public class MyPrizeActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(getString(GameSdkR.string.zzz_offline_my_prize));
    }

    @Override
    protected String getUrl() {
        return "https://portal.example/game/sdk_myprize/index?gameId=" + mGameId;
    }
}
