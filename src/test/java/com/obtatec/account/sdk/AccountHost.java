/*
 * Keeps three parallel lists, aligned by index, as the activity stack: each activity, its
 * Robolectric controller and the request code it was started with. The game sits at index 0 with
 * no controller and code -1. runUntil drives everything: each pass idles the main looper, starts
 * queued services, pushes newly started screens, pops finishing screens with their results, and
 * then checks the caller's condition.
 */
package com.obtatec.account.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obtatec.account.activity.AccountInfoActivity;
import com.obtatec.account.activity.AuthenticationActivity;
import com.obtatec.account.activity.BussinessActivity;
import com.obtatec.account.activity.GSPLoginActivity;
import com.obtatec.account.activity.LoginActivity;
import com.obtatec.account.app.AccountApp;
import com.obtatec.account.app.AccountAppProvider;
import com.obtatec.account.app.AccountAppReceiver;
import com.obtatec.account.app.AccountAppService;
import com.obtatec.account.sdk.core.AccountService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the account SDK under Robolectric: starts the activities and the
 * account service the SDK asks for, and hands each finished screen's result to the activity that
 * started it (the one on top when it was started). As on a device, an activity no installed app
 * declares is not found, and the account app's service cannot be bound, until a test or the demo
 * installs the account app's stand-in (installAccountApp). Used by the tests and the demo.
 */
public class AccountHost {
    private final Application app;
    private final List<Activity> stack = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The simple class names of the pushed screens, in order; a test can clear this list to check
     * that a later flow shows no screen.
     */
    public final List<String> screens = new ArrayList<>();
    /** The SDK's own services that are running, by class. */
    public final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();

    public AccountHost(Activity game) {
        app = game.getApplication();
        stack.add(game);
        controllers.add(null);
        requestCodes.add(-1);
        // With activity checking on, starting an activity that nothing resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(app).checkActivities(true);
        ComponentName absent = new ComponentName(AccountApp.PACKAGE, "absent");
        shadowOf(app).declareComponentUnbindable(absent);
        // The account app's service intent is routed to a component declared unbindable, so
        // binding it fails until installAccountApp replaces this mapping.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(accountAppService(), absent, null);
    }

    private static Intent accountAppService() {
        return new Intent(AccountApp.SERVICE_ACTION).setPackage(AccountApp.PACKAGE);
    }

    /** Installs the account app's stand-in as package com.obtatec.account, as its manifest declares it. */
    public void installAccountApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = AccountApp.PACKAGE;
        info.versionCode = AccountApp.VERSION_CODE;
        info.versionName = AccountApp.VERSION_NAME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = AccountApp.PACKAGE;
        info.applicationInfo.metaData = AccountApp.metaData();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers the package and its meta-data with the package manager; the activities,
        // filters and service below are added under the same package name.
        pm.installPackage(info);
        for (Class<?> screen : new Class<?>[] {LoginActivity.class, AuthenticationActivity.class, BussinessActivity.class,
                AccountInfoActivity.class, GSPLoginActivity.class}) {
            pm.addActivityIfNotPresent(new ComponentName(AccountApp.PACKAGE, screen.getName()));
        }
        for (String action : AccountApp.SCREEN_ACTIONS) {
            IntentFilter filter = new IntentFilter(action);
            // Implicit activity starts match only filters that carry CATEGORY_DEFAULT, so each
            // action filter needs it to resolve.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(new ComponentName(AccountApp.PACKAGE, AccountApp.SCREEN_ACTIONS_ACTIVITY.getName()), filter);
        }
        IntentFilter gspLogin = new IntentFilter(GSPLoginActivity.ACTION);
        gspLogin.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(new ComponentName(AccountApp.PACKAGE, GSPLoginActivity.class.getName()), gspLogin);
        ComponentName service = new ComponentName(AccountApp.PACKAGE, AccountAppService.class.getName());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(AccountApp.SERVICE_ACTION));
        // This replaces the constructor's mapping to the unbindable component, so binds now return
        // the binder of a freshly created AccountAppService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(accountAppService(), service,
                Robolectric.buildService(AccountAppService.class).create().get().onBind(accountAppService()));
        // The provider is created with the package name as its authority, and the receiver is
        // registered on the test application for the notify action.
        Robolectric.buildContentProvider(AccountAppProvider.class).create(AccountApp.PACKAGE);
        app.registerReceiver(new AccountAppReceiver(), new IntentFilter(AccountApp.NOTIFY_ACTION));
    }

    /** A fresh process for the SDK: its context, database and DAO singletons belong to the last test's. */
    public static void newProcess() throws Exception {
        // Each pair names a class and a static field, which reflection sets to null; if a class or
        // field name no longer matches the SDK's code, this throws.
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
        // The game is never popped, so the stack is never empty; when the top activity has another
        // type, this returns null.
        Activity a = stack.get(stack.size() - 1);
        return type.isInstance(a) ? (T) a : null;
    }

    public boolean runUntil(BooleanSupplier done, long millis) throws Exception {
        // The deadline uses wall-clock time and the condition is checked only after a full pass,
        // so a millis of zero or less returns false without running a pass.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (service.getComponent() != null
                        && AccountService.class.getName().equals(service.getComponent().getClassName())) {
                    // Every start of AccountService gets a new instance, built with the start
                    // intent, then created and started with start id 1.
                    Robolectric.buildService(AccountService.class, service).create().startCommand(0, 1);
                } else if (service.getComponent() != null) {
                    // any other service of the SDK's own (the float window's): created once, then started again
                    Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                    ServiceController<? extends Service> c = services.get(type);
                    if (c == null) {
                        // Other services are kept by class in services, so later starts reach the
                        // same instance; a started intent without a component is dropped.
                        services.put(type, c = Robolectric.buildService(type, service).create());
                    }
                    c.startCommand(0, 1);
                }
            }
            ShadowActivity.IntentForResult started;
            // Started screens are read through the bottom activity's shadow. A screen started
            // during another screen's setup is pushed above it by a later turn of this loop.
            while ((started = shadowOf(stack.get(0)).getNextStartedActivityForResult()) != null) {
                // An implicit intent is resolved through the package manager, which can find the
                // account app's screens only after installAccountApp.
                ComponentName component = started.intent.getComponent() != null ? started.intent.getComponent()
                        : started.intent.resolveActivity(app.getPackageManager());
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                screens.add(type.getSimpleName());
                System.out.println("[screen] " + type.getSimpleName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(type, started.intent);
                // The screen is pushed before setup, so the three lists stay aligned and it is
                // already on top while its lifecycle runs.
                stack.add(c.get());
                controllers.add(c);
                requestCodes.add(started.requestCode);
                c.setup();
            }
            // The scan runs from the top down to index 1, so a removal never shifts the indices
            // still to visit, and the game is never popped.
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
                        // After the removal, index i - 1 is the activity below. For a stack of the
                        // game and a login screen started with code 100, the game receives
                        // onActivityResult(100, ...); a code below zero delivers nothing.
                        shadowOf(stack.get(i - 1)).callOnActivityResult(rc, shadow.getResultCode(), shadow.getResultIntent());
                    }
                }
            }
            if (done.getAsBoolean()) {
                return true;
            }
            // Sleeping between passes lets background threads, such as network tasks, make
            // progress.
            Thread.sleep(20);
        }
        return false;
    }
}
