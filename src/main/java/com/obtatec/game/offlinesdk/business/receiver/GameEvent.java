/*
 * Handles numeric event keys from the listener system. Key 33 starts automatic account login and
 * key 34 requests lottery-draw info. Key 35 converts its first parameter to a string and passes it
 * to the lottery countdown-end handler.
 */
package com.obtatec.game.offlinesdk.business.receiver;

import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawManager;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.listener.GameListener;

public class GameEvent implements GameListener {
	@Override
	public void onEvent(int key, Object... params) {
		if (33 == key) {
			AccountManager.autoLogin();
		} else if (34 == key) {
			LotteryDrawManager.getInstance().sendGetInfoRequest();
		} else if (35 == key){
			if(params.length > 0){
				Object value = params[0];
				LotteryDrawManager.getInstance().onCountDownEnd(String.valueOf(value));
			}
		}
	}
}
