package com.obtatec.gsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obtatec.account.sdk.AccountHost;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.pay.gsp.WalletActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The game side of the host for the gsp platform (tests and demo): AccountHost's activities and
 * results, plus the system installer (Installer: opening the plug-in file installs the wallet,
 * package com.obtatec.gsp, at the version the file names, with its screens, and announces it), taps on the SDK's dialogs and on the pay page's button, and the developer's registration of the game's key
 * pair with the order server.
 */
public class GspHost extends AccountHost {

    public GspHost(Activity game) {
        super(game);
        IntentFilter install = new IntentFilter(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            install.addDataType("application/vnd.android.package-archive");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        ComponentName installer = new ComponentName("com.android.packageinstaller", Installer.class.getName());
        ShadowPackageManager pm = shadowOf(game.getPackageManager());
        pm.addActivityIfNotPresent(installer);
        pm.addIntentFilterForActivity(installer, install);
    }

    /**
     * The system installer: installs the package and version the plug-in file it is handed names
     * ("... plug-in <package> <version>", as the bundled and the downloaded files say), then goes away.
     */
    public static class Installer extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            System.out.println("[screen] installer: " + getIntent().getData());
            Matcher named;
            try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
                named = Pattern.compile("plug-in (\\S+) ([^\\s:]+)").matcher(new String(GnCommonUtil.readInputStream(in), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (!named.find() || !WalletActivity.PACKAGE.equals(named.group(1))) {
                throw new IllegalStateException("not the wallet's plug-in file");
            }
            installWallet(getApplication(), named.group(2));
            sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + WalletActivity.PACKAGE)));
            finish();
        }
    }

    /** Installs the wallet's stand-in at the given version, with the screens its actions open. */
    public static void installWallet(Application app, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = WalletActivity.PACKAGE;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WalletActivity.PACKAGE;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName screen = new ComponentName(WalletActivity.PACKAGE, WalletActivity.class.getName());
        pm.addActivityIfNotPresent(screen);
        for (String action : WalletActivity.ACTIONS) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(screen, filter);
        }
        System.out.println("[host] wallet " + WalletActivity.PACKAGE + " " + version + " installed");
    }

    /** The wallet version the SDK's component config asks for. */
    public static String configVersion(Context context) {
        try {
            JSONArray config = new JSONArray(new String(GnCommonUtil.readInputStream(context.getAssets()
                    .open(GnCommonConfig.LOCAL_CONFIG_FILE_PATH + GnCommonConfig.COMPONENT_CONFIG)), "UTF-8"));
            for (int i = 0; i < config.length(); i++) {
                JSONObject entry = config.getJSONObject(i);
                if (WalletActivity.PACKAGE.equals(entry.getString("packageName"))) {
                    return entry.getString("currentVersion");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no wallet in the component config");
    }

    /** Taps a button of the dialog shown last, when it is showing; true when it was. */
    public boolean tapDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(buttonId) == null) {
            return false;
        }
        System.out.println("[dialog] " + dialog.getClass().getSimpleName() + ": tap " + buttonId);
        dialog.findViewById(buttonId).performClick();
        return true;
    }

    /** The page's button, as the player taps it: fetches the page the WebView loads and calls its ProxyBridge method. */
    public static String tapPageButton(Activity page) throws Exception {
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url.trim()).openStream()) {
            html = new String(GnCommonUtil.readInputStream(in), "UTF-8");
        }
        System.out.println("[page] " + url + ": " + html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        Matcher call = Pattern.compile("window\\.ProxyBridge\\.(\\w+)\\('([^']*)'\\)").matcher(html);
        if (!call.find()) {
            return null;
        }
        Object bridge = shadowOf(webView).getJavascriptInterface("ProxyBridge");
        Method method = bridge.getClass().getMethod(call.group(1), String.class);
        method.setAccessible(true);
        // the WebView calls its bridge on a thread of its own
        Thread bridgeThread = new Thread(() -> {
            try {
                method.invoke(bridge, call.group(2));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        return call.group(1) + "('" + call.group(2) + "')";
    }

    /** The developer registers the app with the order server: its public key; the game keeps the private one. */
    public static String registerApp(String apiKey) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String form = "api_key=" + URLEncoder.encode(apiKey, "UTF-8") + "&public_key="
                + URLEncoder.encode(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://order.pay.example/stub/pay/app").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException("registration refused: " + c.getResponseCode());
        }
        return Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
    }
}
