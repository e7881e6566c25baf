/*
 * Stand-in for the account app's content provider (authority com.obtatec.account): the signed-in
 * account (accountStatus), an account by user id (accountStatusByUid), the user rank (getUrInfo)
 * and the fingerprint flag (fingerPrintStatus), read from the account SDK's own core; the flag is
 * the app's own setting, kept in its preferences.
 */
package com.obtatec.account.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONObject;

public class AccountAppProvider extends ContentProvider {
    private static final String FINGER_PRINT_STATUS = "fingerPrintStatus";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        String path = uri.getLastPathSegment();
        if ("accountStatus".equals(path)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"status", "username", "emailname", "userid", "encrypedpk"});
            if (app.isLogined()) {
                AccountInfoMainRowEntity host = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(app.getUser_id());
                cursor.addRow(new Object[] {"login", app.getUsername(), app.getEmail(), app.getUser_id(),
                        host == null ? null : host.getPk()});
            } else {
                cursor.addRow(new Object[] {"unlogin", null, null, null, null});
            }
            return cursor;
        }
        if ("accountStatusByUid".equals(path)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(selection);
            if (account != null && account.getU() != null) {
                try {
                    cursor.addRow(new Object[] {new JSONObject().put("u", account.getU()).put("e", account.getE())
                            .put("tn", account.getTn()).toString()});
                } catch (Exception e) {
                    return null;
                }
            }
            return cursor;
        }
        if ("getUrInfo".equals(path)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"ur", "gv"});
            cursor.addRow(new Object[] {String.valueOf(app.getUr()), String.valueOf(app.getGv())});
            return cursor;
        }
        if (FINGER_PRINT_STATUS.equals(path)) {
            int status = getContext().getSharedPreferences(AccountApp.PACKAGE, 0).getInt(FINGER_PRINT_STATUS, 0);
            MatrixCursor cursor = new MatrixCursor(new String[] {"status", FINGER_PRINT_STATUS});
            cursor.addRow(new Object[] {status, status});
            return cursor;
        }
        return null;
    }

    /** fingerPrintStatus: the fingerprint is now bound to the signed-in account. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return setFingerPrintStatus(uri, 1);
    }

    /** fingerPrintStatus: the binding is cleared. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return setFingerPrintStatus(uri, 0);
    }

    private int setFingerPrintStatus(Uri uri, int status) {
        if (!FINGER_PRINT_STATUS.equals(uri.getLastPathSegment())) {
            return 0;
        }
        getContext().getSharedPreferences(AccountApp.PACKAGE, 0).edit().putInt(FINGER_PRINT_STATUS, status).commit();
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
