/*
 * Opens a lottery event's web page. It logs a statistics event with the intent's "id" extra and
 * builds the page address from the "url" extra, a countdown time and request data.
 */
package com.obtatec.game.offlinesdk.business.core.lotterydraw;

import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.JsonUtils;

import java.util.HashMap;

public class LotteryDrawDetailActivity extends WebViewActivity{
    protected String mUrl;
    protected String mEventId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventId = getIntent().getStringExtra("id");
        StatisHelper.get().send("活动", "显示活动详情", "活动id", mEventId);
    }
    
    @Override
    protected String getUrl() {
        mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
            return "";
        }
        StringBuilder url = new StringBuilder(mUrl);
        // For an extra "u?x=1" the result is "u?x=1&time=N&" followed by JsonUtils.getRequestData
        // for an empty map and that URL; an empty or missing extra yields "" instead.
        url.append(getCountDownTime()).append("&").append(JsonUtils.getRequestData(new HashMap<String, String>(), mUrl));
        return url.toString();
    }
    
    private String getCountDownTime() {
        long time = 0;
        if (com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager.getInstance(this).mTimeSecond > 0) {
            // A positive countdown gets 3 added, so 10 becomes "&time=13"; zero or negative values
            // pass through unchanged.
            time = com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager.getInstance(this).mTimeSecond + 3;
        } else {
            time = com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager.getInstance(this).mTimeSecond;
        }
        return "&time=" + time;
    }
}
