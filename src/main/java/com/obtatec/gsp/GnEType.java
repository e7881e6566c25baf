/*
 * Lists the access modes that init accepts, each tied to a fixed integer code from 1 to 7, which
 * getValue returns.
 */
package com.obtatec.gsp;

public enum GnEType {

    /**
     * 单机游戏接入
     */
    GAME(1),
    /**
     * 移动基地接入
     */
    COMMON(2),
    /**
     * 单机游戏免账号登陆、匿名状态付款的接入
     */
    GAME_STANDALONE(3),
    /**
     * 不登陆
     */
    NO_ACCOUNT(4),
    /**
     * 无账号接入，渠道验证
     */
    NO_ACCOUNT_BY_CHANNEL(5),
    /**
     * 无账号接入，根据游戏服务的透传数据直接做交易
     */
    NO_ACCOUNT_BY_TRADE_DATA(6),
    /**
     * 单机游戏接入，根据游戏服务的透传数据直接做交易
     */
    GAME_STANDALONE_BY_TRADE_DATA(7);
    /**
     * Final and set only by the constructor; nothing enforces that codes stay unique.
     */
    private final int value;

    public int getValue() {
        return value;
    }

    GnEType(int value) {
        this.value = value;
    }

}
