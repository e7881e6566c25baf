/*
 * Opens one shared SQLite database file, Amigo_Account_default.db3, at schema version 2 through
 * SQLiteOpenHelper. On a fresh install onCreate builds four tables, host info, SNS info, player
 * info and SMS send records, each with an autoincrement _id followed by column names given without
 * SQL types. A database left at version 1 gets only the SMS record table added in onUpgrade, and a
 * downgrade is logged and otherwise left alone.
 */
package com.obtatec.account.sdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.Arrays;

/**
 * 管理数据库的辅助类。负责数据库的创建，更新
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, not onCreate, on existing installs, so every schema step added
	 * to creatTables also needs a matching branch in onUpgrade.
	 */
	private static final int DATABASE_VERSION = 2;
	private static DatabaseHelper instance = null;

	/**
	 * @param context
	 * @return 上下文对应的数据库
	 */
	public static DatabaseHelper getInstance(Context context) {
		// The first caller's context builds the helper; contexts passed on later calls are ignored
		// and the same instance is returned.
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {
					instance = new DatabaseHelper(context,"Amigo_Account_default.db3",DATABASE_VERSION);
				}
			}
		}
		return instance;
	}

	/**
	 * 构造函数，根据传入参数确定创建的数据库
	 * 不允许外部直接实例化
	 * @param paramContext
	 * @param dbName
	 * @param version
	 */
	private DatabaseHelper(Context paramContext,String dbName,int version) {
		// A null cursor factory makes SQLite use its default cursor.
		super(paramContext, dbName, null, version);
	}
	
	/**
	 * @return 帐号的主要信息保存的表名
	 */
	public static String getAccountHostInfoTableName() {
		return "Amigo_Account_host_info";
	}
	
	public static String getPlayerInfoTableName() {
		return "Amigo_Account_player_info" ;
	}
	
	/**
	 * @return 帐号的第三方信息保存的表名
	 */
	public static String getSnsInfoTableName() {
		return "Amigo_Account_sns_info";
	}
	
	public static String getSmsSendRecordTableName(){
		return "Sms_Send_Record";
	}
	
	

	/* 建库的方法实体，继承父类的。 **/
	@Override
	public void onCreate(SQLiteDatabase db) {
		creatTables(db);
	}

	/**
	 * 在此方法中维护数据库新增以及字段修改的同步问题
	 * @param db
	 */
	private void creatTables(SQLiteDatabase db) {
		LogUtil.w("开始执行数据库创建过程，待创建版本为" + DATABASE_VERSION);
		LogUtil.i("数据库创建AccountInfoMain");
		createAccountInfoMainTable(db);
		LogUtil.i("数据库创建SnsInfo");
		createSnsInfoTable(db);
		LogUtil.i("数据库创建PlayerInfo");
		createPlayerInfoTable(db);
		LogUtil.i("数据库创建发送短信次数记录表");
		// This table is also created by onUpgrade for version 1 databases, so both paths must
		// create it the same way to keep fresh and upgraded schemas equal.
		createSendSmsRecordTable(db);
		
		LogUtil.w("数据库创建成功，版本为" + DATABASE_VERSION);
	}
	
	/**
	 * 创建短信发送记录表
	 * @param db
	 */
	private void createSendSmsRecordTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table ").append(getSmsSendRecordTableName());
		String columnName = "_id";
		// The statement begins "create table Sms_Send_Record (_id integer primary key
		// autoincrement , " and the joined column names and a closing parenthesis follow.
		builder.append(" (").append(columnName).append(" integer primary key autoincrement , ");
		builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"date"}),","));
		builder.append(")");
		String createTsSql = builder.toString();
		// execSQL throws if the table already exists, and inside onCreate that aborts creation of
		// the whole database.
		db.execSQL(createTsSql);
	}

	private void createPlayerInfoTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table ").append(getPlayerInfoTableName());
		String columnName = "_id";
		builder.append(" (").append(columnName).append(" integer primary key autoincrement , ");
		builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"u", "na",
				"app_id", "pid", "version"}),","));
		builder.append(")");
		String createTsSql = builder.toString();
		db.execSQL(createTsSql);
	}

	private void createAccountInfoMainTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table ").append(getAccountHostInfoTableName());
		String columnName = "_id";
		builder.append(" (").append(columnName).append(" integer primary key autoincrement , ");
		builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"host", "u",
				"tn", "e", "na",
				"ptr", "sty", "fl",
				"ul", "pk", "p"}),","));
		builder.append(")");
		String createTsSql = builder.toString();
		db.execSQL(createTsSql);
	}
	
	private void createSnsInfoTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("create table ").append(getSnsInfoTableName());
		String columnName = "_id";
		builder.append(" (").append(columnName).append(" integer primary key autoincrement , ");
		builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"u", "type",
				"gd", "na", "sid",
				"lt", "ptr"}),","));
		builder.append(")");
		String createTsSql = builder.toString();
		db.execSQL(createTsSql);
	}

	/**
	 * 数据库版本升级的时候调用此方法，实现老版本的数据更新到新的版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the exact step from 1 to 2 is handled; any other version pair runs no code here,
		// yet the helper still records newVersion.
		if (oldVersion == 1 && newVersion == 2) {
			try {
				LogUtil.i("数据库创建发送短信次数记录表");
				createSendSmsRecordTable(db);
			} catch (Exception e) {
				LogUtil.e(e);
			} catch (Error e) {
				LogUtil.e(e);
			}
		}
	}
	
	

	/**
	 * 数据库降级的时候调用此方法，只记录日志
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Overrides the default SQLiteOpenHelper behaviour, which throws on downgrade; here the
		// schema stays unchanged while the stored version is lowered to newVersion.
		LogUtil.w("onDowngrade:oldVersion=" + oldVersion + ";newVersion=" + newVersion);
	}
	
}
