/*
 * Abstract callbacks for the outcome of one upload: plain success, success that needs new
 * configuration, a failure code, or a local error.
 */
package com.zaltavia.statistics.core.listener;

/**
 * 上传结果监听
 */
public abstract class UploadResultListener {

	/**
	 * 服务器返回901
	 */
	public abstract void onSuccess();

	public abstract void onFailure(int code);

	/**
	 * 服务器返回900，上传成功并需要更新配置
	 */
	public abstract void onSuccessWithConfig();

	/**
	 * 本地或网络异常
	 */
	public abstract void onError();
}
