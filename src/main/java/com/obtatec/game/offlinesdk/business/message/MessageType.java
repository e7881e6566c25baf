/*
 * Names the message type strings and groups them into lowercase lookup lists that are built once
 * in the static initializer. isMessageType lowercases a value and checks it against the full list,
 * which makes the match case-insensitive. The other lists are narrower groupings of the same
 * strings.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MessageType {

    /**
     * These strings are compared only after lowercasing, so their casing here does not affect
     * matching.
     */
    public static final String CUSTOM = "custom";
    public static final String A_TICK_EXPIRE = "ATickExpire";
    public static final String A_TICK_GIVE = "ATickGive";
    public static final String POINT_GIVE = "PointGive";
    private static final String MSG_PUSH = "msgPush";
    private static final String MSG_INSTALLED = "msgInstalled";
    private static final String MSG_FAVOR = "msgFavor";
    public static final String EXPIRE = "expire";
    public static final String GIVE = "give";
    protected static final String MSG_TEXT = "msgText";
    private static final String GIFT_GIVE = "giftGive";
    public static final String GAME_TICKET_EXPIRE = "gameTickExpire";
    /**
     * This type is in no list, so isMessageType returns false for it.
     */
    public static final String SUBSCRIBE_DOWNLOAD = "subscribeDownload";

    private static ArrayList<String> sMessageTypeList;

    private static ArrayList<String> sMessageNotificationTypeList;

    private static ArrayList<String> sMyMessageTypeList;

    private static ArrayList<String> sSystemMessageTypeList;
    private static ArrayList<String> sCustomMessageTypeList;

    static {
        initMessageTypeList();
        initMessageNotificationTypeList();
        initMyMessageTypeList();
        initSystemMessageTypeList();
        initCustomMessageTypeList();
    }

    /**
     * Holds twelve of the thirteen constants, every one except SUBSCRIBE_DOWNLOAD. This is the
     * list isMessageType consults.
     */
    private static void initMessageTypeList() {
        sMessageTypeList = new ArrayList<String>();
        sMessageTypeList.add(toLowerCase(CUSTOM));
        sMessageTypeList.add(toLowerCase(A_TICK_EXPIRE));
        sMessageTypeList.add(toLowerCase(A_TICK_GIVE));
        sMessageTypeList.add(toLowerCase(POINT_GIVE));
        sMessageTypeList.add(toLowerCase(MSG_PUSH));
        sMessageTypeList.add(toLowerCase(MSG_INSTALLED));
        sMessageTypeList.add(toLowerCase(MSG_FAVOR));
        sMessageTypeList.add(toLowerCase(EXPIRE));
        sMessageTypeList.add(toLowerCase(GIVE));
        sMessageTypeList.add(toLowerCase(MSG_TEXT));
        sMessageTypeList.add(toLowerCase(GIFT_GIVE));
        sMessageTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
    }

    /**
     * Has the same twelve entries as the full type list.
     */
    private static void initMessageNotificationTypeList() {
        sMessageNotificationTypeList = new ArrayList<String>();
        sMessageNotificationTypeList.add(toLowerCase(CUSTOM));
        sMessageNotificationTypeList.add(toLowerCase(A_TICK_EXPIRE));
        sMessageNotificationTypeList.add(toLowerCase(A_TICK_GIVE));
        sMessageNotificationTypeList.add(toLowerCase(POINT_GIVE));
        sMessageNotificationTypeList.add(toLowerCase(MSG_PUSH));
        sMessageNotificationTypeList.add(toLowerCase(MSG_INSTALLED));
        sMessageNotificationTypeList.add(toLowerCase(MSG_FAVOR));
        sMessageNotificationTypeList.add(toLowerCase(EXPIRE));
        sMessageNotificationTypeList.add(toLowerCase(GIVE));
        sMessageNotificationTypeList.add(toLowerCase(MSG_TEXT));
        sMessageNotificationTypeList.add(toLowerCase(GIFT_GIVE));
        sMessageNotificationTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
    }

    /**
     * Holds the nine types left after removing MSG_PUSH, MSG_INSTALLED and MSG_FAVOR. It equals
     * the system list plus the custom list.
     */
    private static void initMyMessageTypeList() {
        sMyMessageTypeList = new ArrayList<String>();
        sMyMessageTypeList.add(toLowerCase(CUSTOM));
        sMyMessageTypeList.add(toLowerCase(A_TICK_EXPIRE));
        sMyMessageTypeList.add(toLowerCase(A_TICK_GIVE));
        sMyMessageTypeList.add(toLowerCase(POINT_GIVE));
        sMyMessageTypeList.add(toLowerCase(EXPIRE));
        sMyMessageTypeList.add(toLowerCase(GIVE));
        sMyMessageTypeList.add(toLowerCase(MSG_TEXT));
        sMyMessageTypeList.add(toLowerCase(GIFT_GIVE));
        sMyMessageTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
    }

    /**
     * Holds the seven types of the my-message list other than CUSTOM and MSG_TEXT.
     */
    private static void initSystemMessageTypeList() {
        sSystemMessageTypeList = new ArrayList<String>();
        sSystemMessageTypeList.add(toLowerCase(A_TICK_EXPIRE));
        sSystemMessageTypeList.add(toLowerCase(A_TICK_GIVE));
        sSystemMessageTypeList.add(toLowerCase(POINT_GIVE));
        sSystemMessageTypeList.add(toLowerCase(EXPIRE));
        sSystemMessageTypeList.add(toLowerCase(GIVE));
        sSystemMessageTypeList.add(toLowerCase(GIFT_GIVE));
        sSystemMessageTypeList.add(toLowerCase(GAME_TICKET_EXPIRE));
    }

    /**
     * Holds CUSTOM and MSG_TEXT, the two types the system list leaves out.
     */
    private static void initCustomMessageTypeList() {
        sCustomMessageTypeList = new ArrayList<String>();
        sCustomMessageTypeList.add(toLowerCase(CUSTOM));
        sCustomMessageTypeList.add(toLowerCase(MSG_TEXT));
    }

    public static boolean isMessageType(String type) {
        boolean result = false;
        // Null or empty input returns false before lowercasing, which would throw on null.
        if (TextUtils.isEmpty(type)) {
            return result;
        }
        type = toLowerCase(type);
        result = sMessageTypeList.contains(type);
        return result;
    }

    private static String toLowerCase(String type) {
        return type.toLowerCase(Locale.US);
    }
}
