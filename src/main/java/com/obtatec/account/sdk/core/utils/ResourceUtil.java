package com.obtatec.account.sdk.core.utils;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Looks resources up by name in the host app's package, so the SDK needs no R class of its own.
 * The forms without a Context use the one given to GNAccountSDKApplication.inite.
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type. Renaming a resource
        // therefore breaks no build; the lookup just yields 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static Context getContext() {
        return GNAccountSDKApplication.getInstance().getContext();
    }

    public static int getId(String name) {
        return getId(getContext(), name);
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(String name) {
        return getIdentifier(getContext(), name, "string");
    }

    public static int getLayoutId(String name) {
        return getLayoutId(getContext(), name);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(String name) {
        return getIdentifier(getContext(), name, "style");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(getContext(), name, "drawable");
    }
}
