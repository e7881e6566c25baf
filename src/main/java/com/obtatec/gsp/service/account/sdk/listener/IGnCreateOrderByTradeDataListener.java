/*
 * An abstract callback for standalone order creation. It holds the order-creation object it
 * belongs to and a cancel flag that cancel() sets and isCancel() reads, while subclasses supply
 * onComplete to receive the created order.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;

public abstract class IGnCreateOrderByTradeDataListener  implements GioneeAccountBaseListener{
	private CreateOrderForStandaloneByTradeData createOrderForStandaloneByTradeData;
	/**
	 * Starts false and only cancel() changes it; nothing here sets it back to false.
	 */
	private boolean cancel; 
	
	public IGnCreateOrderByTradeDataListener (CreateOrderForStandaloneByTradeData createOrderForStandaloneByTradeData) {
		this.createOrderForStandaloneByTradeData = createOrderForStandaloneByTradeData;
	}
	
	public boolean isCancel() {
		return cancel;
	}
	
	public void cancel() {
		cancel = true;
	}
	
	public CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData() {
		return createOrderForStandaloneByTradeData;
	}

	/**
	 * Subclasses receive the created order here; the base class itself takes no action on it.
	 */
	public abstract void onComplete(GnOrderInfo gnOrderInfo);
}
