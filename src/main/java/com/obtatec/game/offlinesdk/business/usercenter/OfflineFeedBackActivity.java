/*
 * Hosts the offline-game feedback screen as two tabs in a pager and forwards an image picked from
 * the gallery to the listener system. onCreate inflates the layout before building the pager
 * helper, and onDestroy releases that helper. When a gallery result arrives, a loader queries the
 * media store for the chosen image's file path. If that file exists, the activity emits event 5
 * with the path.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.BaseActivity;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.listener.GameListenerManager;

import java.io.File;
import java.util.ArrayList;

public class OfflineFeedBackActivity extends BaseActivity {
    private ViewPagerHelper mViewPagerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_offlinegame_feedback);
        initTitle(getString(GameSdkR.string.zzz_offline_game_feedback));
        initViewPager();
    }

    private void initViewPager() {
        ArrayList<NormalTabInfo> subTabList = addTabData();
        View viewPagerView = findViewById(GameSdkR.id.zzz_tabhost);
        // The tab host is looked up from the layout set in onCreate. initLoad runs only after the
        // helper has received the tab list.
        mViewPagerHelper = new ViewPagerHelper(this, viewPagerView, subTabList);
        mViewPagerHelper.initLoad();

    }

    private ArrayList<NormalTabInfo> addTabData() {
        ArrayList<NormalTabInfo> subTabList = new ArrayList<NormalTabInfo>();
        // Each tab pairs a visible title with the name of its view, given as a plain string.
        subTabList.add(new NormalTabInfo(getString(GameSdkR.string.zzz_ask), "SubmitFeedbackView"));
        subTabList.add(new NormalTabInfo(getString(GameSdkR.string.zzz_my_question), "MyFeedbackView"));
        return subTabList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2: image picked from the gallery
        if (2 == requestCode) {
            // Only the request code and a non-null intent decide whether the result is handled, so
            // resultCode plays no part here.
            if (data != null) {
                returnFromGallery(data);
            }
        }
        // The superclass receives every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void returnFromGallery(Intent data) {
        final Uri uri = data.getData();
        LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Only the DATA column is requested, and its value is later treated as a file
                // system path.
                final String[] projection = new String[]{MediaStore.Images.Media.DATA};
                return new CursorLoader(OfflineFeedBackActivity.this, uri, projection, null, null, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // A null cursor ends the callback without any event.
                if (cursor != null) {
                    // Only the first row is read; an empty cursor is skipped.
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (!cursor.moveToFirst()) {
                        return;
                    }
                    String path = cursor.getString(column_index);
                    if (path == null) {
                        return;
                    }
                    File file = new File(path);
                    // A path that does not point to an existing file is dropped silently, and
                    // event 5 is emitted only for a file present on disk.
                    if (file.exists()) {
                        GameListenerManager.onEvent(5, path);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        };

        // The loader id is the intent's hash code, so different result intents usually get
        // different ids. initLoader reuses an existing loader only when the id matches, which
        // would deliver its earlier data instead of querying the new uri.
        getLoaderManager().initLoader(data.hashCode(), null, loaderCallbacks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exit runs after super.onDestroy and relies on mViewPagerHelper having been set during
        // onCreate.
        mViewPagerHelper.exit();
    }

}
