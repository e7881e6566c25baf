package com.obtatec.game.offlinesdk.floatwindow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.EditText;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.account.sdk.core.activity.SDKLoginActivity;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.demogame.StubServerTestRunner;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatContainView;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Plays Android's part for the game side of the SDK under Robolectric (tests and demo): the
 * device (Wi-Fi with no networks in range, an accelerometer, external storage, the system settings screen for the
 * overlay permission, a gallery to pick a picture in, a browser for http pages), which app is on top, and the player's hands on the float ball and the
 * phone, and the web view's script engine (page). The SDK's services are started by AccountHost.runUntil.
 */
public final class GameHost {
    private static final String SETTINGS = "com.android.settings";

    private GameHost() {
    }

    /** Runs each test in a fresh process (its own sandbox), as a game starts: the SDK keeps its state in statics. */
    public static class FreshProcessRunner extends StubServerTestRunner {
        public FreshProcessRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // The excluded class name is built from the test method's name, so each test's
            // configuration differs from every other one. Robolectric then builds a new sandbox
            // and class loader for each test instead of reusing one, and the SDK's statics start
            // empty.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("process." + method.getName()).build();
        }
    }

    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty list: Wi-Fi reports no networks in range.
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.emptyList());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ComponentName overlaySettings = new ComponentName(SETTINGS, SETTINGS + ".Settings$AppDrawOverlaySettingsActivity");
        // An implicit intent resolves only to a filter with the default category. One carrying
        // data resolves only if its scheme, here package, is listed.
        IntentFilter filter = new IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(overlaySettings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(overlaySettings, filter);
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme("content");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
        ComponentName browser = new ComponentName("com.android.browser", Browser.class.getName());
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
    }

    /** The device's browser: the screen an http page the SDK sends out opens in (its intent's data). */
    public static class Browser extends Activity {
    }

    /**
     * The settings screen the SDK opened for the overlay permission: the player turns it on or
     * leaves it off, and the screen's result goes back to the game. Returns the screen's intent.
     */
    public static Intent answerOverlayRequest(Activity game, boolean grant) {
        // The SDK must already have started the settings screen for a result. This call takes that
        // entry off the queue, so a second call sees the next one.
        Intent settings = shadowOf(game).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(grant);
        // The permission is set before the result goes back, so the game's result handler already
        // sees the new value. The result code is always RESULT_CANCELED; the grant shows only
        // through canDrawOverlays.
        shadowOf(game).receiveResult(settings, Activity.RESULT_CANCELED, null);
        return settings;
    }

    /** The gallery's media provider: each picture it answers is the file the player picked (its _data column). */
    public static class Gallery extends ContentProvider {
        static String picked;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picked});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The gallery the screen opened for a result: the player picks the picture file, the gallery answers its Uri. */
    public static void pickPicture(Activity screen, java.io.File picture) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Set before the result goes back, since the screen may query the Uri in its result
        // handler.
        Gallery.picked = picture.getPath();
        // Registers Gallery under the authority of the pick intent's Uri, so querying the answered
        // Uri reaches it.
        Robolectric.setupContentProvider(Gallery.class, pick.getData().getAuthority());
        // The answered Uri is the pick Uri with item id 1 appended; Gallery answers the same
        // single row for any Uri.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "1")));
    }

    /** The float ball's window, or null while it is not shown. */
    public static View ball() {
        return window(FloatContainView.class);
    }

    /** The SDK's window (over the game) of the given type, or null while it is not shown. */
    public static <T extends View> T window(Class<T> type) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View view : views) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** The views of the type in the tree, in the order drawn: what the player sees and taps. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // Depth-first, parent before children and children in index order, which is the drawing
        // order. A view that is no ViewGroup ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The first text view of the type with this text that shows in the tree, or null. */
    public static <T extends TextView> T find(View root, Class<T> type, String text) {
        for (T view : findAll(root, type)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** What the stand-in server answers to url: a GET, or a POST of the form when one is given. */
    public static String fetch(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Writing a body makes HttpURLConnection send a POST; with no form it stays a GET.
            http.setDoOutput(true);
            http.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Plays the web view for a page the SDK opened: loads it, submits its form with the fields the
     * player typed (and its hidden ones), and runs the answer page's calls on the gamehall interface
     * the SDK added.
     */
    public static void submitWebForm(WebView web, String typed) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl(), page = fetch(url, null);
        StringBuilder form = new StringBuilder(typed);
        // Only hidden inputs written with double quotes and attributes in exactly this order are
        // found. Their values are URL-encoded here, while typed must already be encoded as
        // name=value pairs joined by &.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        }
        Matcher action = Pattern.compile("<form action=\"([^\"]+)\"").matcher(page);
        // The page must hold a form: without a match, group(1) throws IllegalStateException.
        action.find();
        bridge(web, fetch(new URL(new URL(url), action.group(1)).toString(), form.toString()));
    }

    /** The player signs in on the account SDK's screen, once it shows. */
    public static void signIn(AccountHost host, String tel) throws Exception {
        host.runUntil(() -> host.top(SDKLoginActivity.class) != null, 10000);
        SDKLoginActivity screen = host.top(SDKLoginActivity.class);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_account"))).setText(tel);
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_password"))).setText("secret1");
        screen.findViewById(ResourceUtil.getId(screen, "gn_account_login_button")).performClick();
    }

    /** Puts the app of package pkg on top (the game's own or another), then lets the SDK's 3-second check run. */
    public static void onTop(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // The first entry is pkg, marked foreground, and the game's package follows as cached.
        // When pkg is the game's own, both entries carry it and the first is foreground.
        for (String name : new String[] {pkg, app.getPackageName()}) {
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
            p.processName = name;
            p.importance = processes.isEmpty() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(p);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);
        // 3100 ms covers one full 3-second check with 100 ms to spare.
        idle(3100);
    }

    /** Lets a frame pass (views added since lay out, a pager adds its pages); true, to be used in conditions. */
    public static boolean frame() {
        // 20 ms covers one frame at 60 frames per second (about 16.7 ms).
        idle(20);
        return true;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches the ball at (x, y) and lifts the finger at (x + dx, y + dy) after the given time. */
    public static void touch(View ball, int dx, int dy, long millis) {
        long t = SystemClock.uptimeMillis();
        // The down lands at (10, 10) in the ball's own coordinates; the move and the up add the
        // offset. The move is stamped 10 ms after the down and sent before the wait.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (dx != 0 || dy != 0) {
            ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        }
        // The wait falls between down and up, so a long-press timer posted on the down fires while
        // the finger is held.
        idle(millis);
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        // Runs what the up posted, such as the click.
        idle(0);
    }

    public static void tap(View ball) {
        // 50 ms stays under the long-press timeout, so this counts as a tap.
        touch(ball, 0, 0, 50);
    }

    public static void longPress(View ball) {
        // 100 ms past the timeout, so the long press has fired before the finger lifts.
        touch(ball, 0, 0, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * Shakes the phone: two accelerometer readings a few real milliseconds apart (the listener times them
     * with System.currentTimeMillis), far enough apart to count as a shake.
     */
    public static void shake() throws InterruptedException {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The readings are (0, 0, 9.8) then (100, 100, 9.8): x and y each jump by 100.
        for (float v : new float[] {0f, 100f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {v, v, 9.8f}).build());
            // Keeps at least 5 real milliseconds between the readings, so the listener never sees
            // both at the same instant.
            Thread.sleep(5);
            idle(20);
        }
    }

    /** The texts the dialog shown last shows, " | " between them, or null while none shows. */
    public static String texts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        String got = dialog.getClass().getSimpleName();
        for (TextView view : findAll(dialog.getWindow().getDecorView(), TextView.class)) {
            // Only shown, non-empty texts count, after the dialog's class name, e.g. "AlertDialog
            // | Title | OK".
            got += view.isShown() && view.getText().length() > 0 ? " | " + view.getText() : "";
        }
        return got;
    }

    /** The player taps the text (or the row holding it) in the dialog shown last; false while it shows no such text. */
    public static boolean tapText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), TextView.class, text);
        // Climbs to the nearest ancestor with a click listener, such as a list row holding the
        // text. Reaching the window root, whose parent is not a View, gives null and so false.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view != null) {
            System.out.println("[dialog] " + dialog.getClass().getSimpleName() + ": tap " + text);
            view.performClick();
        }
        return view != null;
    }

    /**
     * The game signs in with the account SDK (the player fills in its screen), then starts the float
     * window: the SDK logs the account on to the game hall. True once it is logged on.
     */
    public static boolean logOn(AccountHost host, Activity game, String apiKey, String tel) throws Exception {
        AtomicBoolean signedIn = new AtomicBoolean();
        GioneePayAccount.getInstance(game).authenticationForStandalone(game, apiKey, new LoginResultListener() {
            public void onSucess(Object result) {
                signedIn.set(true);
            }

            public void onError(Object error) {
            }

            public void onCancel(Object cancel) {
            }
        }, true);
        signIn(host, tel);
        // Errors and cancels leave the flag false, so a failed sign-in waits out the full limit
        // and returns false.
        if (!host.runUntil(signedIn::get, 10000)) {
            return false;
        }
        GamePlatform.startFloatWindowsService(game);
        return host.runUntil(FloatWindowService::isLogonGameHall, 15000);
    }

    /** Robolectric's TabHost keeps its tabs in a list and shows no tab views; this lets the real TabHost run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A string argument of a script call: quoted with ' or ", a backslash escaping the next character. */
    private static final String ARG = "'((?:[^'\\\\]|\\\\.)*)'|\"((?:[^\"\\\\]|\\\\.)*)\"";
    /**
     * Group 1 is the method name and group 2 the whole argument list. Only calls whose arguments
     * are all quoted strings match, so a call passing a number or a variable is skipped. For
     * gamehall.close('a', "b\"c") the name is close and the list is 'a', "b\"c".
     */
    private static final Pattern BRIDGE_CALL = Pattern.compile("gamehall\\.(\\w+)\\(((?:(?:" + ARG + ")(?:,\\s*)?)*)\\)");

    /**
     * Plays the web view's browser for the page it last loaded: fetches it from the stand-in server
     * and runs the calls its script makes on the gamehall bridge, then tells the page finished.
     * Returns each call with its answer.
     */
    public static List<String> page(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        // The bridge calls run before onPageFinished; idle(0) then runs what the client posted.
        List<String> calls = bridge(webView, fetch(url, null));
        webView.getWebViewClient().onPageFinished(webView, url);
        idle(0);
        return calls;
    }

    /** Runs the calls (string arguments) a page's script makes on the web view's gamehall bridge; each call with its answer. */
    private static List<String> bridge(WebView webView, String html) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("gamehall");
        List<String> calls = new ArrayList<>();
        Matcher m = BRIDGE_CALL.matcher(html);
        while (m.find()) {
            List<String> args = new ArrayList<>();
            Matcher arg = Pattern.compile(ARG).matcher(m.group(2));
            while (arg.find()) {
                // Each backslash pair collapses to the character after it, so \' gives ' and \\
                // gives one backslash. \n gives the letter n, not a newline.
                args.add((arg.group(1) != null ? arg.group(1) : arg.group(2)).replaceAll("\\\\(.)", "$1"));
            }
            // Every public method with the call's name, the JavascriptInterface annotation and as
            // many parameters as there are arguments is invoked. The arguments are all Strings, so
            // a matching method with other parameter types fails in invoke.
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(m.group(1)) && method.isAnnotationPresent(JavascriptInterface.class)
                        && method.getParameterCount() == args.size()) {
                    // The bridge's class need not be public; without this, invoking even a public
                    // method of it from here throws IllegalAccessException.
                    method.setAccessible(true);
                    // Each entry is the name, the argument list and the answer, e.g. "close[a, b]
                    // = null".
                    calls.add(m.group(1) + args + " = " + method.invoke(bridge, args.toArray()));
                }
            }
        }
        return calls;
    }

    /**
     * Pulls the view down, as a finger dragging from its top: as on a device, where the page
     * under the finger takes the touch until the view takes it over (intercepts) for the pull.
     */
    public static void pull(ViewGroup view) {
        long t = SystemClock.uptimeMillis();
        boolean intercepted = false;
        // Sends 13 events from y 10 to 610 in steps of 50, each stamped t + y. Once
        // onInterceptTouchEvent answers true, the rest go to onTouchEvent, and the intercepted
        // event itself is not sent to it, as ViewGroup dispatch does.
        for (int y = 10; y <= 610; y += 50) {
            MotionEvent e = MotionEvent.obtain(t, t + y, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, y, 0);
            if (intercepted) {
                view.onTouchEvent(e);
            } else {
                intercepted = view.onInterceptTouchEvent(e);
            }
        }
        // The up goes to onTouchEvent even when nothing was intercepted.
        view.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 610, 0));
        idle(0);
    }
}
