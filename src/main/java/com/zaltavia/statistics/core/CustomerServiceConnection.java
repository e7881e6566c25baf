/*
 * Binder callbacks for CustomerServiceProbe that set and clear the probe's static service
 * reference under the owner's lock, the same lock a query holds while reading it.
 */
package com.zaltavia.statistics.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;
import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface$Stub;
import com.zaltavia.statistics.util.SdkLogger;

class CustomerServiceConnection implements ServiceConnection {
	final CustomerServiceProbe owner;

	CustomerServiceConnection(CustomerServiceProbe owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (owner.lock) {
			SdkLogger.debug(CustomerServiceProbe.tag, SdkLogger.buildCallerPrefix("onServiceConnected")
					+ "customer service bind success!");
			// Wraps the raw binder in the AIDL proxy that later queries call through.
			CustomerServiceProbe.service = IStatisticsInterface$Stub.asInterface(service);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		synchronized (owner.lock) {
			// Clearing the reference makes the next queryImprovementState rebind instead of
			// calling a dead binder.
			CustomerServiceProbe.service = null;
		}
	}
}
