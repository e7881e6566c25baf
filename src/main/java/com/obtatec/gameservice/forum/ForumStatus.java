/*
 * Holds process-wide forum token state in static fields: a reset flag that callers set and read,
 * and when the token was obtained, which is checked against a 300000 ms (five-minute) lifetime.
 */
package com.obtatec.gameservice.forum;

public class ForumStatus {

	private static final long FORUM_TOKEN_INVALID_TIME = 300 * 1000;
	private static long mForumTokenGetTime;
	private static boolean mIsNeedResetForumToken;

	public static boolean isNeedResetForumToken() {
		return mIsNeedResetForumToken;
	}

	public static void setNeedResetForumToken(boolean isNeedObtainForumToken) {
		ForumStatus.mIsNeedResetForumToken = isNeedObtainForumToken;
	}

	/**
	 * While no get time has been set it stays 0, so this returns true.
	 */
	public static boolean isForumTokenTimeout() {
		long currTime = System.currentTimeMillis();
		return currTime - mForumTokenGetTime >= FORUM_TOKEN_INVALID_TIME;

	}

	public static void setForumTokenGetTime(long forumTokenGetTime) {
		ForumStatus.mForumTokenGetTime = forumTokenGetTime;
	}
}
