/*
 * The two outcomes of an HTTP request: the raw Apache HttpResponse on success, or the exception on
 * failure.
 */
package com.zaltavia.statistics.core.callback;

import org.apache.http.HttpResponse;

/**
 * Http请求回调：状态码为200时回调onResponse，否则回调onFailure
 */
public abstract class HttpCallback {

	public abstract void onResponse(HttpResponse response);

	public abstract void onFailure(Exception e);
}
