/*
 * Base for SDK screens that keeps the shared activity registry in step with the lifecycle. Each
 * instance registers itself in onCreate and removes itself in onDestroy, so subclasses must call
 * super in both. initTitle makes the title bar both show a label and close the screen when tapped.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

/**
 * 所有显示界面的基类(plus current appliation instance)
 * 在onCreate()中添加
 * 在onDesroy（）中移去
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSdkApplication.getInstance().addGameActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void initTitle(String title) {
        // Needs the current layout to contain zzz_title_name. If it is called before
        // setContentView or with a layout lacking that view, findViewById returns null and setText
        // throws.
        TextView backText = (TextView) findViewById(GameSdkR.id.zzz_title_name);
        backText.setText(title);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSdkApplication.getInstance().removeGameActivity(this);
    }

}
