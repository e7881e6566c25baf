package com.obtatec.demogame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.statistics.ZaltaViaAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The demo game: one Activity that calls the SDK as a game does. Each part of the SDK joins it
 * as its issue brings that part into the build.
 */
public class DemoGameActivity extends Activity {
    /** The app key the game registered with the statistics server. */
    static final String STATS_APP_KEY = "demo-game-key";

    Button play;

    static void say(String line) {
        System.out.println("[demo] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZaltaViaAgent.init(this, STATS_APP_KEY, "demo");
        ZaltaViaAgent.setContinueSessionMillis(1000 * 60 * 5);
        say("statistics agent started, app key " + STATS_APP_KEY);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Demo game");
        root.addView(title);
        play = new Button(this);
        play.setText("Play");
        play.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("level", 1);
            ZaltaViaAgent.onEvent(this, "play", "button", params);
            say("statistics event: play (label button, level 1)");
        });
        root.addView(play);
        setContentView(root);
        say("game activity created");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZaltaViaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZaltaViaAgent.onPause(this);
    }
}
