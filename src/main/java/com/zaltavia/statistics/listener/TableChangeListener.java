/*
 * Abstract callbacks that receive a table's new row count after it grows or shrinks.
 */
package com.zaltavia.statistics.listener;

/**
 * 数据表记录个数变化监听
 */
public abstract class TableChangeListener {

	public abstract void onCountIncreased(long rowCount);

	public abstract void onCountDecreased(long rowCount);
}
