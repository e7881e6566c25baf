/*
 * Callbacks that end data preparation: one when nothing is sent, one with the payload, its record
 * count, extra fields and a public-info string.
 */
package com.zaltavia.statistics.core.listener;

import java.util.HashMap;

/**
 * 上传数据准备结果监听
 */
public abstract class UploadDataListener {

	/**
	 * 没有可上传的数据或准备失败
	 */
	public abstract void onPrepared();

	public abstract void onDataReady(byte[] uploadData, int dataCount,
			HashMap<String, String> extraFields, String publicInfoMd5);
}
