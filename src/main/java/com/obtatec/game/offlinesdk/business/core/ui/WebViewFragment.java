/*
 * Fragment that hosts a WebViewContainer for the URL in its arguments, building its view once and
 * reusing it whenever the fragment's view is requested again. The page loads at once only when no
 * ViewPagerHelper is attached or that helper's current page is this fragment's index; otherwise
 * the helper's loadPage starts it. A load-end listener may be set before or after the view exists,
 * and it is passed to the web view helper once both are present.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;

public class WebViewFragment extends BaseFragment {
    protected static final String URL = "url";

    private View mFragmentView;
    private WebViewContainer mWebViewContainer;
    private IOnLoadEndListener mOnLoadEndListener;

    public static WebViewFragment newInstance(String url, int pageIndex) {
        WebViewFragment frag = new WebViewFragment();
        frag.setArguments(getBundle(url, pageIndex));
        return frag;
    }

    protected static Bundle getBundle(String url, int pageIndex) {
        Bundle args = new Bundle();
        // The page index lets onCreateView compare this fragment against the helper's current
        // page.
        args.putInt("index", pageIndex);
        args.putString(URL, url);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (mFragmentView == null) {
            String url = getArguments().getString(URL);
            
            mWebViewContainer = initWebViewContainer(url);
            
            if (mViewPageHelper == null || mViewPageHelper.getPageIndex() == getPageIndex()) {
                initLoad();
            }
            mFragmentView = mWebViewContainer.getRootView();
            addGameListener();
        }
      
        // Sits outside the null check, so a listener set after the first creation is still applied
        // on later calls.
        setWebViewOnLoadEndListener();
        
        return mFragmentView;
    }
    
    protected WebViewContainer initWebViewContainer(String url) {
        return new WebViewContainer(mActivity, url);
    }
    
    protected void addGameListener() {
        
    }

    /**
     * Posted through the application instance, so the reload runs later rather than inside the
     * caller.
     */
    protected void reload() {
        GameSdkApplication.getInstance().post(new Runnable() {

            @Override
            public void run() {
                mWebViewContainer.getWebViewHelper().reloadUrl();
            }
        });
    }
    
    private void setWebViewOnLoadEndListener() {
        if (mOnLoadEndListener != null && mWebViewContainer != null && mWebViewContainer.getWebViewHelper() != null) {
            mWebViewContainer.getWebViewHelper().setOnLoadEndListener(mOnLoadEndListener);
        }
    }
    
    public void setOnLoadEndListener(IOnLoadEndListener listener) {
        mOnLoadEndListener = listener;
        setWebViewOnLoadEndListener();
    }

    @Override
    protected void initLoad() {
        if (mWebViewContainer != null) {
            mWebViewContainer.initLoad();
        }
    }

    
    @Override
    public void recycle() {
        mWebViewContainer.recycle();
    }
    
    @Override
    public void exit() {
        recycle();
    }


}
