/*
 * Builds a dialog-themed help screen whose rows show a service phone number, a QQ number, a WeChat
 * account, service hours and a guardianship page, each value except the page read from
 * ServerConfig. onCreate sets the layout, then each row setter finds its row by id and hides it
 * when its value is empty. The phone, QQ and guardianship rows share one click listener that
 * dispatches on the row id to a dialer intent, a QQ chat intent or the in-app WebViewActivity. The
 * WeChat and hours rows only display text.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

/**
 * 显示客服电话、QQ、微信公众号、服务时间和家长监护入口
 */
public class CustomerServiceActivity extends DialogThemeBaseActivity {

    /**
     * Used twice: it is shown as the detail text of the guardianship row and passed as the page
     * address when that row is tapped.
     */
    private static final String SUPERVISE_URL = "http://help.example/Guardianship/index";

    /**
     * Every clickable row shares this listener, and the tapped view's id picks the action. Ids
     * that match no branch do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int ID = v.getId();
            if (ID == GameSdkR.id.zzz_telephone) {
                // The number is read from ServerConfig again at click time, not from the row's
                // text.
                gotoCallActivity(ServerConfig.getServicePhoneNum());
            } else if (ID == GameSdkR.id.zzz_qq) {
                gotoOpenQQ(ServerConfig.getCustomerServiceQQ());
            } else if (ID == GameSdkR.id.zzz_supervise) {
                // Sends a statistics event with two fixed strings before opening the guardianship
                // page in the in-app browser.
                StatisHelper.get().send("\u5e2e\u52a9", "\u70b9\u51fb\u5bb6\u957f\u76d1\u62a4");
                goToWebviewActivity(SUPERVISE_URL, GameSdkR.string.zzz_supervise);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the row setters run, since each one finds its row with
        // findViewById.
        setContentView(GameSdkR.layout.zzz_customer_service);
        initTitle(Utils.getString(GameSdkR.string.zzz_customer_service));
        setTelephoneView();
        setQQView();
        setWechatView();
        setServiceTimeIntervalView();
        setSuperviseView();
    }

    private void setTelephoneView() {
        View contentView = findViewById(GameSdkR.id.zzz_telephone);
        String phone = ServerConfig.getServicePhoneNum();
        // A null or empty number hides the row and attaches no click listener, so the dialer is
        // never opened with a blank number.
        if (TextUtils.isEmpty(phone)) {
            contentView.setVisibility(View.GONE);
        } else {
            Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_telephone);
            Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_telephone);
            Utils.setTextInContentView(contentView, GameSdkR.id.zzz_detail, phone);
            contentView.setOnClickListener(mOnClickListener);
        }
    }

    private void setQQView() {
        View contentView = findViewById(GameSdkR.id.zzz_qq);
        String qq = ServerConfig.getCustomerServiceQQ();
        if (TextUtils.isEmpty(qq)) {
            contentView.setVisibility(View.GONE);
        } else {
            Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_qq);
            Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_official_qq);
            Utils.setTextInContentView(contentView, GameSdkR.id.zzz_detail, qq);
            contentView.setOnClickListener(mOnClickListener);
        }
    }

    private void setWechatView() {
        View contentView = findViewById(GameSdkR.id.zzz_wechat);
        String wechatAccount = ServerConfig.getWechatAccount();
        if (TextUtils.isEmpty(wechatAccount)) {
            contentView.setVisibility(View.GONE);
        } else {
            Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_wechat);
            Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_wechat_official_account);

            // The detail text is set directly, not through Utils, so its colour can be changed to
            // grey. No click listener is attached to this row.
            TextView detail = (TextView) contentView.findViewById(GameSdkR.id.zzz_detail);
            detail.setText(wechatAccount);
            detail.setTextColor(Utils.getColor(GameSdkR.color.zzz_customer_service_detail_grey_color));
        }
    }

    private void setServiceTimeIntervalView() {
        View contentView = findViewById(GameSdkR.id.zzz_working_time);
        String time = ServerConfig.getServiceWorkTime();

        // Null or empty hours hide the row. Otherwise the text is shown in the same grey as the
        // WeChat account.
        if (TextUtils.isEmpty(time)) {
            contentView.setVisibility(View.GONE);
        } else {
            Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_service_time_interval);
            Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_service_time_interval);
            TextView detail = (TextView) contentView.findViewById(GameSdkR.id.zzz_detail);
            detail.setTextColor(Utils.getColor(GameSdkR.color.zzz_customer_service_detail_grey_color));

            detail.setText(time);
        }
    }

    /**
     * This row is always shown, because its address is a constant rather than a server value.
     */
    private void setSuperviseView() {
        View contentView = findViewById(GameSdkR.id.zzz_supervise);
        Utils.setImageInContentView(contentView, GameSdkR.id.zzz_image, GameSdkR.drawable.zzz_supervise);
        Utils.setTextInContentView(contentView, GameSdkR.id.zzz_title, GameSdkR.string.zzz_supervise);
        TextView detail = (TextView) contentView.findViewById(GameSdkR.id.zzz_detail);
        detail.setText(SUPERVISE_URL);

        contentView.setOnClickListener(mOnClickListener);
    }

    public void gotoCallActivity(String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Reached when no installed app handles the intent: a limited toast is shown and the
            // exception goes no further.
            ToastUtils.showLimited(GameSdkR.string.zzz_open_call_error);
        }
    }

    public void gotoOpenQQ(String qqNumber) {
        try {
            // The QQ number is appended to a mqqwpa chat URI. If no app handles that scheme,
            // startActivity throws and the catch shows an error toast.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showLimited(GameSdkR.string.zzz_open_qq_error);
        }
    }

    public void goToWebviewActivity(String url, int titleId) {
        String title = Utils.getString(titleId);

        // Passes the address, the resolved title string and disablePull set to false as extras.
        // Unlike the two intents above, this call is not wrapped in a try.
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("disablePull", false);
        startActivity(intent);
    }
}
