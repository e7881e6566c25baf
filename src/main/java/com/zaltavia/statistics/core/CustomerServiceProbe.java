/*
 * Reads the improvement state from a bound AIDL service. The constructor starts an asynchronous
 * bind, and CustomerServiceConnection later fills the shared static service field.
 * queryImprovementState reads that field under the same lock. While the service is absent, a query
 * rebinds and reports false; a failing remote call unbinds, so the next query binds again.
 */
package com.zaltavia.statistics.core;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;
import com.zaltavia.statistics.util.SdkLogger;

public class CustomerServiceProbe extends ImprovementChecker {
	protected final static String tag = CustomerServiceProbe.class
			.getSimpleName();

	/**
	 * Static, so every probe instance shares it; it is set and cleared only by the connection
	 * callbacks and by unbindCustomerService.
	 */
	static IStatisticsInterface service = null;
	Object lock = new Object();

	private ServiceConnection connection;

	public CustomerServiceProbe(Context context) {
		super(context);
		connection = new CustomerServiceConnection(this);
		// bindService returns before the connection is made, so a query right after construction
		// may still find service null.
		bindCustomerService();
	}

	private boolean isServiceNull() {
		return service == null;
	}

	private void bindCustomerService() {
		synchronized (lock) {
			try {
				SdkLogger.debug(tag, "Thread " + Thread.currentThread().getId()
						+ " bindIStatisticsService ");
				Intent intent = new Intent(IStatisticsInterface.class.getName());
				context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				SdkLogger.debug(
						tag,
						SdkLogger.buildCallerPrefix("bindIStatisticsService")
								+ e.toString());
			}
		}
	}

	private void unbindCustomerService() {
		synchronized (lock) {
			try {
				SdkLogger.debug(tag, "unbindIStatisticsService");
				service = null;
				context.unbindService(connection);
			} catch (Exception e) {
				SdkLogger.debug(
						tag,
						SdkLogger.buildCallerPrefix("unbindIStatisticsService")
								+ e.toString());
			}
		}
	}

	@Override
	protected boolean queryImprovementState() {
		boolean isImprovement = false;
		try {
			// Java locks are reentrant, so the bind and unbind helpers can take lock again from
			// inside this block.
			synchronized (lock) {
				if (isServiceNull()) {
					bindCustomerService();
					SdkLogger.error(
							tag,
							"getImprovementStateFromCustomerService() sIStatisticsInterface is null");
				} else {
					isImprovement = service.getUserImprovementState();
				}
			}
		} catch (Exception e) {
			SdkLogger.logError(tag, "getImprovementStateFromCustomerService ", e);
			// Unbinding also nulls service, so the next call takes the rebind branch; this call
			// still returns false, because isImprovement was never assigned.
			unbindCustomerService();
		}
		return isImprovement;
	}

}
