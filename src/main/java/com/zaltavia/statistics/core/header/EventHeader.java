/*
 * Assembles the byte prefixes placed before upload data, from the app key and from PublicInfo.
 * getHeaderBytes sizes its array with getHeaderSize, so the two must agree on the layout.
 */
package com.zaltavia.statistics.core.header;

import android.content.Context;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.core.info.PublicInfo;
import com.zaltavia.statistics.util.ByteUtils;

/**
 * 上传数据的头部。
 * 公共信息：[2字节长度][PublicInfo文本]；
 * 批次头部：[1字节协议版本5][1字节是否带公共信息][1字节长度][appKey][2字节分组个数]
 */
public class EventHeader {

    private static byte[] getAppKeyBytes() {
        String appKey = ZaltaViaAgent.getAppID();
        byte[] bytes = appKey == null ? new byte[0] : appKey.getBytes();
        // The key's length is stored in a single byte, so a longer key is cut to its first 255
        // bytes.
        if (bytes.length > 255) {
            byte[] cut = new byte[255];
            System.arraycopy(bytes, 0, cut, 0, cut.length);
            bytes = cut;
        }
        return bytes;
    }

    public static int getHeaderSize(Context context, boolean includePublicInfo) {
        // Three fixed bytes, then the key, then the two-byte count: a three-byte key gives a size
        // of 8.
        return 3 + getAppKeyBytes().length + 2;
    }

    public static byte[] getHeaderBytes(Context context, boolean includePublicInfo, int groupCount) {
        byte[] appKey = getAppKeyBytes();
        byte[] header = new byte[getHeaderSize(context, includePublicInfo)];
        header[0] = 5;
        header[1] = (byte) (includePublicInfo ? 1 : 0);
        header[2] = (byte) appKey.length;
        System.arraycopy(appKey, 0, header, 3, appKey.length);
        // The group count fills the last two bytes, high byte first, and only its low 16 bits are
        // kept.
        System.arraycopy(ByteUtils.intToBytes(groupCount, 2), 0, header, header.length - 2, 2);
        return header;
    }

    /**
     * 公共信息字节
     */
    public static byte[] buildHeader(Context context) {
        byte[] text = new PublicInfo(context).toString().getBytes();
        byte[] bytes = new byte[2 + text.length];
        // The length prefix also keeps only 16 bits, and the text uses the platform default
        // charset.
        System.arraycopy(ByteUtils.intToBytes(text.length, 2), 0, bytes, 0, 2);
        System.arraycopy(text, 0, bytes, 2, text.length);
        return bytes;
    }
}
