/*
 * Keeps one Android AccountManager account of type "amigo_account", named after the current
 * display name, and clears the local session on logout. addAmigoAccount removes every existing
 * account of that type and re-adds one only once the first removal's callback reports done; with
 * none present, it adds directly. The logout paths set the application status to UNLOGIN, delete
 * stored account rows through DaoFactory and reset common state. getLoginInfo reads the current
 * user from a content provider.
 */
package com.obtatec.account.sdk.core.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

public class AccountUtil {
	
	public static void removeAmigoAccount(){
	}
	public static void addAmigoAccount(){
		
		if(isHasAmigoAccount()){
			removeAllAmigoAccountsAndAddOneAmigoAccount();
		}else{
			addOneAmigoAccount();
		}
	}
	// 删除所有amigo账户，第一个删除完成后再添加一个新的
	private static void removeAllAmigoAccountsAndAddOneAmigoAccount(){
		
		boolean isRemove = false;
		
		AccountManager accountManager = AccountManager.get(GNAccountSDKApplication.getInstance().getContext());

		Account acounts[] = accountManager.getAccounts();
		for (Account acount : acounts) {
			if (acount.type.equals("amigo_account")) {
				
				// Only the first match gets a callback; later matches are removed with no
				// callback, so the re-add waits only on the first removal.
				if(isRemove){
					accountManager.removeAccount(acount, null, null);
				}else{
					isRemove = true;
					// With a null Handler, AccountManager runs this callback on the main thread.
					accountManager.removeAccount(acount, new AccountManagerCallback<Boolean>() {

						@Override
						public void run(AccountManagerFuture<Boolean> future) {

							if (future.isDone()) {
								addOneAmigoAccount();
							}
						}

					}, null);
				}	
			}
		}
	}
	private static void addOneAmigoAccount(){
		
	    // No account is added when the display name is null; the password is an empty string and
	    // no extras bundle is passed.
	    if(GNAccountSDKApplication.getInstance().getUrPriDisplayName() != null){
		
		AccountManager accountManager = AccountManager.get(GNAccountSDKApplication.getInstance().getContext());
		
		Account account = new Account(GNAccountSDKApplication.getInstance().getUrPriDisplayName(),
				"amigo_account");
		
		accountManager.addAccountExplicitly(account, "", null);
	    }
	}
	private static boolean isHasAmigoAccount(){
		
		boolean flag = false;
		AccountManager accountManager = AccountManager.get(GNAccountSDKApplication.getInstance().getContext());
		
		Account acounts[] = accountManager.getAccounts();
		for (Account acount : acounts) {
			if (acount.type.equals("amigo_account")) {
				flag = true;
				break;
			}
		}
		
		return flag;
	}
	
	public static void logout()
	{
		GNAccountSDKApplication.getInstance().setStatus(AccountStatus.UNLOGIN);
		DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(
				GNAccountSDKApplication.getInstance().getUser_id());
		GnSDKCommonUtils.initStatus();
	}
	
	public static void Logout(String uid)
	{
		// A null or empty uid does nothing; any other uid has its row deleted, and only the
		// current user's uid also triggers logout(), which deletes that same row again and resets
		// status.
		if(!TextUtils.isEmpty(uid)){
		    DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(uid);
		    if(uid.equals(GNAccountSDKApplication.getInstance().getUser_id())){
		    	logout();
		    }
		}
	}
	
	public static LoginInfo getLoginInfo(Context ctx)
	{
		LoginInfo loginInfo = new LoginInfo();
		
		Cursor cur = null;
		String userId = null;
		String encrypedpk = null;
		String userName = null;
		try {
			 Uri uri = Uri.parse("content://com.obtatec.account/accountStatus");
			 cur = ctx.getContentResolver().query(uri, 
			 		 null, 
			 		 null, null, null); 
			 // A null or empty cursor, or a missing column (getColumnIndex returns -1), throws
			 // inside the try and ends in the catch, which returns null.
			 cur.moveToFirst(); 
				
			 userId = cur.getString(cur.getColumnIndex("userid"));
			 userName = cur.getString(cur.getColumnIndex("username"));
			 encrypedpk = cur.getString(cur.getColumnIndex("encrypedpk"));
			
			 // Only the first row is read; an empty key or user id yields null even when a name is
			 // present.
			 if(TextUtils.isEmpty(encrypedpk) || TextUtils.isEmpty(userId)){
				 return null;
			 }
			
			 loginInfo.setName(userName);
			 loginInfo.setUid(userId);
			 loginInfo.setPk(encrypedpk);
			 return loginInfo;
		}catch(Exception e){
			LogUtil.e(e);
			return null;
		}finally{
			
			// The cursor is closed on every path, including the early returns and the exception
			// path.
			if(cur != null){
				cur.close();
			}
		}
	}
}
