/*
 * Base for dialog-styled screens with a title bar offering back and close controls, and a hook for
 * one listener event. onCreate registers a GameListener for code 1 and onDestroy removes it. Every
 * event it receives calls onLoginSuccess, which subclasses override. initTitle sets the title text
 * and wires back, which finishes this activity, and close, which calls finishAll on the common
 * application.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

public abstract class DialogThemeBaseActivity extends GNCordovaActivity {
    private View mBackView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameListenerManager.addListener(mGameListener, new int[]{1});
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void initTitle(String titleString) {
        TextView title = (TextView)findViewById(GameSdkR.id.zzz_title_name);
        title.setText(titleString);
        initBackView();
        initCloseView();
    }

    private void initBackView() {
        mBackView = findViewById(GameSdkR.id.zzz_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    protected void hideBackView() {
        // mBackView is only set in initTitle, so initTitle must run before this.
        mBackView.setVisibility(View.INVISIBLE);
    }

    private void initCloseView() {
        View close = findViewById(GameSdkR.id.zzz_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonApplication.getInstance().finishAll();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameListenerManager.removeListener(mGameListener);
    }
    
    private GameListener mGameListener = new GameListener() {
        @Override
        public void onEvent(int code, Object... args) {
            // The event code and arguments are ignored; any delivered event triggers the hook.
            onLoginSuccess();
        }
    };

    public void onLoginSuccess() {
    }
}
