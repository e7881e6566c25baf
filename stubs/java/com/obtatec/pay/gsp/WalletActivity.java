/*
 * Stand-in for the wallet app's screens (package com.obtatec.gsp): the bank card and payment
 * password screens the EPay facade opens through CommonComeFormActivity (extra
 * "target_activity_action"), and the promotion screen the promotion float window opens. Billing
 * is not rebuilt: the screen shows which wallet screen it stands for and what it was sent, and Back
 * closes it.
 */
package com.obtatec.pay.gsp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class WalletActivity extends Activity {
    public static final String PACKAGE = "com.obtatec.gsp";
    public static final String[] ACTIONS = {"com.obtatec.pay.epay.components.activities.CommonComeFormActivity",
            "com.obtatec.gsp.pay.components.activities.PromotionActivity"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra("target_activity_action");
        TextView screen = new TextView(this);
        screen.setText("Wallet: " + (target != null ? target : getIntent().getAction()) + ", "
                + getIntent().getExtras());
        setContentView(screen);
    }
}
