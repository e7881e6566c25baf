/*
 * An abstract callback that carries the order request it was created for, so whoever completes the
 * order can read it back with getCreateOrderForStandalone. Subclasses implement onComplete for the
 * resulting GnOrderInfo, and the inherited onError.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;

/**
 * 创建订单回调，带着要创建的订单
 */
public abstract class IGnCreateOrderListener implements GioneeAccountBaseListener {
	private CreateOrderForStandalone createOrderForStandalone;

	public IGnCreateOrderListener(CreateOrderForStandalone createOrderForStandalone) {
		this.createOrderForStandalone = createOrderForStandalone;
	}

	public CreateOrderForStandalone getCreateOrderForStandalone() {
		return createOrderForStandalone;
	}

	public abstract void onComplete(GnOrderInfo gnOrderInfo);
}
