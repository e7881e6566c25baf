package com.obtatec.account.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.account.sdk.core.AccountService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the account SDK under Robolectric: starts the activities and the
 * account service the SDK asks for, and hands each finished screen's result to the activity that
 * started it (the one on top when it was started). Used by the tests and the demo.
 */
public class AccountHost {
    private final Application app;
    private final List<Activity> stack = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    public final List<String> screens = new ArrayList<>();

    public AccountHost(Activity game) {
        app = game.getApplication();
        stack.add(game);
        controllers.add(null);
        requestCodes.add(-1);
    }

    /** A fresh process for the SDK: its context, database and DAO singletons belong to the last test's. */
    public static void newProcess() throws Exception {
        for (String[] f : new String[][] {{"com.obtatec.account.sdk.core.db.DatabaseHelper", "instance"},
                {"com.obtatec.account.sdk.core.GNAccountSDKApplication", "mContext"},
                {"com.obtatec.account.sdk.core.db.DaoFactory", "sAccountInfoMainDao"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity a = stack.get(stack.size() - 1);
        return type.isInstance(a) ? (T) a : null;
    }

    public boolean runUntil(BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (service.getComponent() != null
                        && AccountService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(AccountService.class, service).create().startCommand(0, 1);
                }
            }
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(stack.get(0)).getNextStartedActivityForResult()) != null) {
                Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screens.add(type.getSimpleName());
                System.out.println("[screen] " + type.getSimpleName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(type, started.intent);
                stack.add(c.get());
                controllers.add(c);
                requestCodes.add(started.requestCode);
                c.setup();
            }
            for (int i = stack.size() - 1; i > 0; i--) {
                Activity a = stack.get(i);
                if (a.isFinishing()) {
                    ShadowActivity shadow = shadowOf(a);
                    int rc = requestCodes.get(i);
                    controllers.get(i).pause().stop().destroy();
                    stack.remove(i);
                    controllers.remove(i);
                    requestCodes.remove(i);
                    if (rc >= 0) {
                        shadowOf(stack.get(i - 1)).callOnActivityResult(rc, shadow.getResultCode(), shadow.getResultIntent());
                    }
                }
            }
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
