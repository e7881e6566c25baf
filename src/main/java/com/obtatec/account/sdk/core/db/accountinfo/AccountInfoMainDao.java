/*
 * Declares the storage operations over account host, SNS and player info records: persisting
 * entities, reading them back by user id, account name, tn or app id, and deleting them by app id,
 * user id or all at once.
 */
package com.obtatec.account.sdk.core.db.accountinfo;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.db.accountinfo.vo.SnsInfoRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.List;

public interface AccountInfoMainDao{
	/**
	 * Varargs, so one call can pass any number of rows, including none.
	 */
	void persistAccountPlayerInfoRowEntityToDB(PlayerInfoRowEntity... entities);
	
	void persistAccountSnsInfoRowEntityToDB(SnsInfoRowEntity entity);

	void persistAccountHostInfoToDB(AccountInfoMainRowEntity entity);
	
	List<PlayerInfoRowEntity> getPlayerInfos(String userId);
	
	List<SnsInfoRowEntity> getAccountSnsInfos(String userId);
	
	PlayerInfoRowEntity getPlayerInfo(String accountName,String playerName);
	
	AccountInfoMainRowEntity getAccountHostInfo(String accountName);
	
	AccountInfoMainRowEntity getAccountHostInfo(String accountName, int type);
	
	
	PlayerInfoRowEntity getLastPlayerInfo();
	
	PlayerInfoRowEntity getLastPlayerInfo(String appid);
	
	boolean isPlayerInfoExist(String appid);
	
	List<AccountInfoMainRowEntity> getAccountHostInfos();
	
	AccountInfoMainRowEntity getMainAccountHostInfo();

    AccountInfoMainRowEntity getAccountHostInfoByTn(String tn);
	
	void deletePlayerInfo(String appId);
	
	void deletePlayerInfo(String appId, String userId);
	
	void deleteAcocuntInfo(String userId);
	
	void deleteAcocuntInfo(String userId, int accounttype);
	
	void clearAll();


}
