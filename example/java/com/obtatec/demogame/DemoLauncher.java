package com.obtatec.demogame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the demo game under Robolectric, the host here (example/run.sh starts it with the
 * stand-in server up), and prints what the SDK answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void runDemo() throws Exception {
        ActivityController<DemoGameActivity> game = Robolectric.buildActivity(DemoGameActivity.class).setup();
        DemoGameActivity.say("demo game is up: " + game.get().getClass().getSimpleName());
        game.pause().stop().destroy();
        DemoGameActivity.say("demo game closed");
    }
}
