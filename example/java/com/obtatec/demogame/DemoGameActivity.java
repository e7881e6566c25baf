package com.obtatec.demogame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The demo game: one Activity that calls the SDK as a game does. Each part of the SDK joins it
 * as its issue brings that part into the build.
 */
public class DemoGameActivity extends Activity {

    static void say(String line) {
        System.out.println("[demo] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Demo game");
        root.addView(title);
        Button play = new Button(this);
        play.setText("Play");
        root.addView(play);
        setContentView(root);
        say("game activity created");
    }
}
