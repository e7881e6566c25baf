/*
 * Loads a paged JSON list and hands each page to an AbstractGameListView. The first page arrives
 * through parseFirstPageData. Later pages are fetched by getNextPageData on a pool thread, from a
 * URL built from mCurPage. Both paths meet in parsePageData: createJSONArray stores the page
 * number and hasnext flag, and createDataList builds the items for onGetData. Subclasses override
 * createDataList, since the base version returns an empty list.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.TimeoutChecker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageDataManager<T> {
    protected static final String HAS_NEXTPAGE = "hasnext";
    protected static final String TOTAL_COUNT = "totalCount";
    protected static final String CUR_PAGE = "curpage";
    public static final String LIST = "list";
    public static final String DATA = "data";
    public static final String SPLICE_SYMBOL = "  |  ";

    private static final String PAGE = "page=";
    private static final int ONE_PAGE_DISTANCE = 1;
    protected int mCurPage = 0;
    
    protected boolean mHasNextPage = true;
    private AbstractGameListView<T> mGameListView;

    public PageDataManager(AbstractGameListView<T> gameListView) {
        this.mGameListView = gameListView;
    }

    /**
     * Codes used here are -1 with items, 0 for a failed next-page request, and 1 or 2 from
     * onGetDataFail; with no view attached the result is dropped.
     */
    public void onGetData(ArrayList<T> datas, int errorType) {
        if (mGameListView != null) {
            mGameListView.update(datas, errorType);
        }
    }

    public boolean parseFirstPageData(String jsonStr) {
        if (!JsonUtils.isRequestDataSuccess(jsonStr)) {
            return false;
        }
        return parsePageData(jsonStr);
    }

    /**
     * The result, including any view update, is delivered on the pool thread. sendStatis runs at
     * once on the caller's thread with the requested page number.
     */
    public void getNextPageData(String url, final HashMap<String, String> params) {
        final String actionUrl = getNextPageUrl(url);
        ThreadPoolUtil.post(new Runnable() {

            @Override
            public void run() {
                String result = new TimeoutChecker() {

                    @Override
                    public String getData() {
                        return JsonUtils.postData(actionUrl, params);
                    }
                }.start(20000);
                if (JsonUtils.isRequestDataSuccess(result)) {
                    parsePageData(result);
                } else {
                    onGetData(null, 0);
                }
            }
        });
        sendStatis(mCurPage + ONE_PAGE_DISTANCE);
    }
    
    protected void sendStatis(int page) {
        
    }

    /**
     * Drops everything from "page=" onward when it is found past index 0, then appends "&page="
     * with mCurPage + 1, so with mCurPage 2 the request asks for page 3.
     */
    private String getNextPageUrl(String url) {
        int page = url.indexOf(PAGE);
        if (page > 0) {
            url = url.substring(0, page);
        }
        return url + "&" + PAGE + (mCurPage + ONE_PAGE_DISTANCE);
    }

    protected boolean parsePageData(String jsonStr) {
        try {
            JSONArray jsonArray = createJSONArray(jsonStr);
            ArrayList<T> datas = createDataList(jsonArray);
            if (!datas.isEmpty()) {
                onGetData(datas, -1);
                return true;
            } else {
                onGetDataFail();
                return false;
            }
        } catch (Exception e) {
            onGetDataFail();
            return false;
        }
    }

    /**
     * Reports 1 while mCurPage is at most 1, otherwise 2.
     */
    protected void onGetDataFail() {
        int errorNum = 1;
        if (mCurPage > ONE_PAGE_DISTANCE) {
            errorNum = 2;
        }
        onGetData(null, errorNum);
    }

    protected ArrayList<T> createDataList(JSONArray jsonArray) throws JSONException {
        ArrayList<T> datas = new ArrayList<T>();
        return datas;
    }

    /**
     * Returns null without touching the page state when the response's curpage, default 1, skips
     * ahead; the null array is then passed to createDataList.
     */
    protected JSONArray createJSONArray(String jsonStr) throws JSONException {
        JSONArray list = null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        JSONObject data = new JSONObject(jsonObject.getString(DATA));
        int curPage = data.optInt(CUR_PAGE, 1);
        if (!isPageInvalid(curPage)) {
            mCurPage = curPage;
            mHasNextPage = data.optBoolean(HAS_NEXTPAGE, false);
            list = data.getJSONArray(LIST);
        }
        return list;
    }

    /**
     * With mCurPage 1, page 2 passes and page 3 is rejected; a repeated or earlier page passes.
     */
    protected boolean isPageInvalid(int curPage) {
        return (curPage - mCurPage) > ONE_PAGE_DISTANCE;
    }

    public boolean isLastPage() {
        return !mHasNextPage;
    }

    public boolean isFirstPage() {
        return mCurPage == 1;
    }

    public void reset() {
        mCurPage = 0;
        mHasNextPage = true;
    }

}
