/*
 * Lists the web endpoints for real-name submission, checks and agreement, the game quit set, the
 * game detail page, guardian info and login upload. The game detail link ends in "id=", so callers
 * append the id.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

public class UrlConstant {

    /**
     * The query suffix is built from Constant as "?jarType=offline". GAME_QUIT_INFO ends with the
     * same suffix.
     */
    public static final String REALNAME_COMMIT = "https://api.portal.example/Api/User/realname?" + Constant.JAR_TYPE + "=" + Constant.JAR_OFFLINE;
	/**
	 * 获取实名信息的接口(游戏)
	 */
	public static final String REAL_NAME_INFO = "https://api.portal.example/Api/User/realnameSingleCheck";
    /**
     * 第三方实名认证地址（游戏）
     */
	public static final String THIRD_REAL_NAME_VERIFY = "https://api.portal.example/game/Sdk_Ident/index";
    /**
     * 实名认证协议（游戏）
     */
	public static final String REALNAME_AGREEMENT = "https://api.portal.example/Client/About/auth";
    /**
     * 获取实名认证方式接口（游戏）
     */
	public static final String REAL_NAME_CHECK = "https://api.portal.example/Api/User/thirdPartyId";
	/**
	 * 游戏退出url
	 */
	public static final String GAME_QUIT_INFO = "https://api.portal.example/Api/Sdk_Drainage/getDrainageSet?" + Constant.JAR_TYPE + "=" + Constant.JAR_OFFLINE;

	/**
	 * 游戏中心首页详情H5链接
	 */
	public static final String GAME_HALL_DETAIL_H5_URL = "https://www.portal.example/index/detail?id=";
    /**
     * 监护列表web接口
     */
    public static final String SUPERVISE_INFO = "https://api.portal.example/Api/Sdk_Guardian/getGuardian";
    /**
     * 上传用户登录信息
     */
    public static final String SUBMIT_LOGIN_INFOR_URL = "https://www.portal.example/Api/Unionlogin/Unionlogin";
}
