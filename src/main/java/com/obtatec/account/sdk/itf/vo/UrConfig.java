/*
 * Describes one score band mapped to a rank and an alias, stored as three ints and a String with
 * plain accessors. Nothing checks that beginScore lies below endScore.
 */
package com.obtatec.account.sdk.itf.vo;

/**
 * UserRank configuration.
 *
 */
public class UrConfig {
	/**
	 * Primitive ints default to 0, so an unset band reads as 0 to 0 with rank 0.
	 */
	private int beginScore;
	private int endScore;
	private int userrank;

	public int getBeginScore() {
		return beginScore;
	}

	public void setBeginScore(int beginScore) {
		this.beginScore = beginScore;
	}

	public int getEndScore() {
		return endScore;
	}

	public void setEndScore(int endScore) {
		this.endScore = endScore;
	}

	public String getAlis() {
		return alis;
	}

	public void setAlis(String alis) {
		this.alis = alis;
	}

	public int getUserrank() {
		return userrank;
	}

	public void setUserrank(int userrank) {
		this.userrank = userrank;
	}

	@Override
	public String toString() {
		return "UrConfig [beginScore=" + beginScore + ", endScore=" + endScore + ", Alis=" + alis + ", userrank="
				+ userrank + "]";
	}

	private String alis;
}
