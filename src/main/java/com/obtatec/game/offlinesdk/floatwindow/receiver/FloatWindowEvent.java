/*
 * Relays game events by integer flag. Flag 1 sends a statistics record, marks the float window
 * service as logged on to the hall, broadcasts event 34, then starts the real-name lookup and the
 * supervision time-interval task. Flag 37 rebroadcasts its first argument as event 31, and flag 38
 * rebroadcasts a boolean as event 32. Every other flag is ignored.
 */
package com.obtatec.game.offlinesdk.floatwindow.receiver;

import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.supervise.SuperviseManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

public class FloatWindowEvent implements GameListener {

	private static final String TAG = "FloatWindowEvent";
	
	@Override
	public void onEvent(int eventFlag, Object... objs) {
		// 1: logged on to the game hall, 37: lottery activity info, 38: countdown info
		if (1 == eventFlag) {
			onLoginSuccess();
            
        } else if (37 == eventFlag) {
        	onGetLotteryDrawInfo(objs);
        
        } else if (38 == eventFlag) {
        	onGetCountDownInfo(objs);
        }
	}

	private void onGetCountDownInfo(Object... objs) {
		// With no arguments this stays false, so event 32 is still broadcast, carrying false.
		boolean isChance = false;
		if (objs != null && objs.length > 0) {
            // Throws ClassCastException if the first argument is not a Boolean, and
            // NullPointerException if it is null.
            isChance = (Boolean) objs[0];
        }
		GameListenerManager.onEvent(32, isChance);
		if (isChance) {
			StatisHelper.getInstance().send("\u62bd\u5956",
					"\u83b7\u53d6\u5230\u62bd\u5956\u673a\u4f1a");
		} else {
			LogUtils.logd(TAG, "TAG_NOT_GET_LOTTERY_CHANCE");
			StatisHelper.getInstance().send("\u62bd\u5956",
					"\u6ca1\u6709\u83b7\u53d6\u5230\u62bd\u5956\u673a\u4f1a");
		}
	}

	private void onGetLotteryDrawInfo(Object... objs) {
		// With no arguments, nothing is rebroadcast or recorded.
		if (objs != null && objs.length > 0) {
            GameListenerManager.onEvent(31, objs[0]);
            StatisHelper.getInstance().send("\u62bd\u5956", 
                    "\u5f53\u524d\u6e38\u620f\u6709\u5012\u8ba1\u65f6\u62bd\u5956\u6d3b\u52a8");
        }
	}

	private void onLoginSuccess() {
		StatisHelper.getInstance().send("\u767b\u5f55",
				"\u767b\u5f55\u6e38\u620f\u5927\u5385\u6210\u529f"); 
		// The logged-on flag is set before event 34 is broadcast.
		FloatWindowService.setLogonGameHall(true);
		GameListenerManager.onEvent(34);
		
		RealNameManager.getInstance().getRealNameInfo();
		SuperviseManager.getInstance().startGetTimeIntervalTask();
	}
	
}
