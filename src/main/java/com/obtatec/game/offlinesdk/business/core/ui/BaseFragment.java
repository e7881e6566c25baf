/*
 * Base for fragments in a paged view, holding the attached Activity, a ViewPagerHelper and the
 * page index from the arguments. It also offers empty load, recycle and exit hooks for subclasses
 * to override.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;

public class BaseFragment extends Fragment {
    protected static final String INDEX = "index";
    protected ViewPagerHelper mViewPageHelper;
    protected Activity mActivity;

    protected int getPageIndex() {
        // Expects an arguments Bundle to be set and returns 0 when it has no "index" entry.
        return getArguments().getInt(INDEX, 0);
    }

    public void setViewPageHelper(ViewPagerHelper viewPageHelper) {
        mViewPageHelper = viewPageHelper;
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    protected void initLoad() {
    }

    public void recycle() {
    }

    public void exit() {
    }
}
