/*
 * Fetches the game ID on a thread pool and turns it into a parameter string through the subclass's
 * parseParam. The result goes to the listener from run, on whatever thread ThreadPoolUtil uses,
 * with no switch back to another thread.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.ThreadPoolUtil;

abstract public class ParamGetter implements Runnable {
        
    private OnGetListener mOnGetListener;
    
    public interface OnGetListener {

        void onGet(String result);
    }
    

    public void getParam(OnGetListener onGetListener) {
        // The listener is kept per instance, so calling getParam again before the first run ends
        // replaces the listener for both results.
        mOnGetListener = onGetListener;
        ThreadPoolUtil.post(this);
    }
    
    @Override
    public void run() {
        String gameId = getValueFromNet();
        String result = parseParam(gameId);
        onGetFinish(result);
    }

    /**
     * Subclasses can override this to use another source; run passes its result to parseParam
     * unchanged.
     */
    protected String getValueFromNet() {
        return GameInfoManager.getGameIdFromNet();
    }

    private void onGetFinish(String result) {
        if (mOnGetListener != null) {
            mOnGetListener.onGet(result);
        }
        
    }

    protected abstract String parseParam(String gameId);
}
