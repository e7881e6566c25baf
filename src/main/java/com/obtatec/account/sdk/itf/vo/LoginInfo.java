/*
 * Mutable record of a signed-in user's details: string identity fields, a photo bitmap, three int
 * values and a list of UrConfig entries. The strings and the photo start null and the ints start
 * at 0 until a setter runs.
 */
package com.obtatec.account.sdk.itf.vo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class LoginInfo {
	private String name;
	private String uid;
	private String token;
	private String pid;
	private String playerNa;
	private String pk;
	private String pt;
	/**
	 * The Bitmap is stored by reference, so its pixels stay in memory as long as this object holds
	 * it.
	 */
	private Bitmap photo;
	private int ur;
	private int gv;
	private int score;
	/**
	 * Created once and given no setter; getUrConfigs returns this same list, so callers fill or
	 * clear it in place and every holder of the reference sees the change.
	 */
	private List<UrConfig> urConfigs = new ArrayList<UrConfig>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPlayerNa() {
		return playerNa;
	}

	public void setPlayerNa(String playerNa) {
		this.playerNa = playerNa;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getPt() {
		return pt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public int getUr() {
		return ur;
	}

	public void setUr(int ur) {
		this.ur = ur;
	}

	public int getGv() {
		return gv;
	}

	public void setGv(int gv) {
		this.gv = gv;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public List<UrConfig> getUrConfigs() {
		return urConfigs;
	}

	@Override
	public String toString() {
		// pk, pt and photo are left out of the text, and each UrConfig in the list prints through
		// its own toString.
		return "LoginInfo [name=" + name + ", uid=" + uid + ", token=" + token + ", pid=" + pid
				+ ", playerNa=" + playerNa + ", ur=" + ur + ", gv=" + gv + ", score=" + score
				+ ", urConfigs=" + urConfigs + "]";
	}
}
