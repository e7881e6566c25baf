/*
 * Mutable holder of five string fields with plain getters and setters; each field is null until
 * set.
 */
package com.obtatec.account.sdk.itf.vo;

public class BiInfo {
	private String uid;
	private String tn;
	private String playerId;
	private String playerNickName;
	private String pk;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerNickName() {
		return playerNickName;
	}

	public void setPlayerNickName(String playerNickName) {
		this.playerNickName = playerNickName;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	@Override
	public String toString() {
		// pk is left out, so log lines built from this object never show that value.
		return "BiInfo [uid=" + uid + ", tn=" + tn + ", playerId=" + playerId + ", playerNickName="
				+ playerNickName + "]";
	}
}
