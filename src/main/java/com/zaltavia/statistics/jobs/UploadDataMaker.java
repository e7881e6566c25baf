/*
 * Builds one upload payload and hands it to an UploadDataListener. execute first builds the
 * public-info header and decides whether it is sent, then fills an event buffer from each data
 * source within a byte budget. If the batch is worth sending, it joins header and events,
 * compresses and encrypts them, and calls onDataReady; an empty or too-small batch, or any
 * exception, ends in onPrepared instead. lastHash is loaded from preferences and passed on as the
 * userId only when the header is included.
 */
package com.zaltavia.statistics.jobs;

import android.content.Context;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.core.config.ConfigHolder;
import com.zaltavia.statistics.core.config.StatisticsConfig;
import com.zaltavia.statistics.event.EventBatch;
import com.zaltavia.statistics.event.EventBuffer;
import com.zaltavia.statistics.event.EventDataManager;
import com.zaltavia.statistics.core.header.EventHeader;
import com.zaltavia.statistics.core.info.PublicInfo;
import com.zaltavia.statistics.core.listener.UploadDataListener;
import com.zaltavia.statistics.crash.DataPrepareException;
import com.zaltavia.statistics.util.CompressUtils;
import com.zaltavia.statistics.util.EncryptUtils;
import com.zaltavia.statistics.util.HashUtils;
import com.zaltavia.statistics.util.NetworkUtils;
import com.zaltavia.statistics.util.SdkLogger;

import java.io.IOException;
import java.util.HashMap;

public class UploadDataMaker extends BaseJob {
    private Context context;

    private byte[] publicInfo;
    private byte[] payload;
    /**
     * Length before compression and encryption; it is what the listener receives as the data
     * count.
     */
    private int payloadLength = 0;

    private String lastHash = "";

    private UploadDataListener listener;

    /**
     * Passed to every data source in writeTo and on to SendDataJob as extraFields, which are saved
     * as max ids after the send.
     */
    private HashMap<String, String> extraParams = new HashMap<String, String>(4);

    private PreferenceOperator statistics;

    private EventBuffer eventData;

    private EventDataManager[] dataSources;

    private StatisticsConfig config;

    /**
     * Decides both whether the header counts against the budget and whether it is copied into the
     * payload.
     */
    private boolean includePublicInfo = true;

    public UploadDataMaker(Context context, UploadDataListener listener,
                           EventDataManager[] dataSources) {
        this.context = context;
        statistics = PreferenceOperator.getInstance();
        lastHash = statistics.getPublicInfoMd5();
        config = ConfigHolder.getInstance().getConfig();
        this.dataSources = dataSources;
        this.listener = listener;

        releaseSafely();
    }

    @Override
    protected void release() {
        context = null;
        config = null;
        payload = null;
        listener = null;
        statistics = null;
    }

    @Override
    protected void execute() {
        try {

            preparePublicInfo();

            prepareEventData();

            if (isSuitable()) {
                buildPayload(eventData);
                deliver();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on an unsuitable batch or any exception; a delivered payload returns before it.
        notifyFailed();
    }

    private int preparePublicInfo() {
        int bytePubinfo = 0;
        publicInfo = EventHeader.buildHeader(context);
        // Public info is resent only when its hash differs from the last one sent, or when
        // isFirstUpload is true.
        if (isHashChanged(publicInfo)) {
            includePublicInfo = true;
            bytePubinfo = publicInfo.length;
            // All public info fields will be included
            // So add into upload buffer
            SdkLogger.debug("UploadDataMaker",
                    SdkLogger.buildCallerPrefix("preparePublicInfo")
                            + " public info changed " + new PublicInfo(context));
        } else {
            includePublicInfo = false;
        }
        return bytePubinfo;
    }

    private boolean isHashChanged(byte[] publicInfo) {
        // When isFirstUpload is true the hash is neither compared nor updated, so lastHash keeps its
        // old value.
        if (isFirstUpload(context)) {
            return true;
        }
        // A stored hash equal to the new one means the header is left out of this upload.
        String newMd5 = HashUtils.hashBytes(publicInfo);
        if (newMd5.equals(lastHash)) {
            return false;
        }
        lastHash = newMd5;
        return true;
    }

    private void prepareEventData() throws DataPrepareException, IOException {
        // The budget is the network limit less the header when it is sent; for example, a Wi-Fi
        // max of 10000 with 4000 used today and a 500-byte header leaves 5500.
        int maxSizeCanUpload = maxSizeCanUpload() - publicInfoLength();
        SdkLogger.debug("UploadDataMaker",
                SdkLogger.buildCallerPrefix("prepareEventData")
                        + " maxSizeCanUpload = " + maxSizeCanUpload);
        eventData = EventBatch.create(context, maxSizeCanUpload,
                includePublicInfo);
        // Bytes the batch reserves for itself are taken out before any data source writes.
        maxSizeCanUpload -= eventData.getReservedSize();
        appendFromDataSources(eventData, maxSizeCanUpload);
    }

    private void appendFromDataSources(EventBuffer eventData, int maxSizeCanUpload) {
        int countBytes;
        SdkLogger.debug("UploadDataMaker",
                SdkLogger.buildCallerPrefix("getDataFromAllTables")
                        + "maxSizeCanUpload = " + maxSizeCanUpload);
        // A budget of zero or less, as when neither Wi-Fi nor mobile is connected, skips every
        // data source.
        if (maxSizeCanUpload > 0) {
            for (EventDataManager dataSource : dataSources) {
                // Sources are filled in array order, each getting what the earlier ones left;
                // writeTo returns the bytes it used.
                countBytes = dataSource.writeTo(eventData,
                        maxSizeCanUpload, extraParams);
                maxSizeCanUpload -= countBytes;
            }
        }
    }

    private int publicInfoLength() {
        return includePublicInfo ? publicInfo.length : 0;
    }

    private int totalLength() {
        int totalLength = 0;
        totalLength += publicInfoLength();
        // toBytes is called again in appendEventPackages, so its length must stay the same between
        // the size check, the array allocation and the copy.
        totalLength += eventData.toBytes().length;
        return totalLength;
    }

    private boolean isSuitable() {
        // An empty batch is never sent, even on a first upload.
        if (eventData.getCount() == 0) {
            SdkLogger.debug("UploadDataMaker",
                    SdkLogger.buildCallerPrefix("isSuitableData")
                            + " event count is 0");
            return false;
        }
        boolean isFirstUpload = isFirstUpload(context);
        int totalLength = totalLength();
        int minSizeCanUpload = minSizeCanUpload();
        // Small batches wait for more data unless isFirstUpload is true, which forces sending
        // regardless of size.
        if (totalLength < minSizeCanUpload && !isFirstUpload) {
            SdkLogger.debug("UploadDataMaker",
                    SdkLogger.buildCallerPrefix("isSuitableData")
                            + " totalLength = " + totalLength
                            + " minSizeCanUpload = " + minSizeCanUpload);
            return false;
        }
        return true;
    }

    private boolean isFirstUpload(Context context) {
        // No previous upload time is stored yet.
        return statistics.getPreviousUploadTime() == 0;
    }

    private void buildPayload(EventBuffer eventData) {
        int newLength = totalLength();
        payloadLength = newLength;
        payload = new byte[newLength];
        SdkLogger.debug("UploadDataMaker",
                SdkLogger.buildCallerPrefix("appendAllData") + "totalLength = "
                        + newLength);
        // Layout is header bytes, when included, then event bytes, filling newLength exactly; for
        // example, 500 + 3000 gives a 3500-byte array.
        int startPos = appendPublicInfo(0);
        startPos = appendEventPackages(eventData, startPos);
        // Compressed first and encrypted second, so payload no longer has payloadLength bytes.
        payload = CompressUtils.compress(payload);
        payload = EncryptUtils.encrypt(payload);
    }

    private int appendEventPackages(EventBuffer events, int startPos) {
        SdkLogger.debug("UploadDataMaker",
                SdkLogger.buildCallerPrefix("appendEventDataPackages")
                        + "--- total package size ( N ) =  " + events.getCount());
        int byteEventData = 0;
        byte[] eventBuf = events.toBytes();
        byteEventData = eventBuf.length;
        System.arraycopy(eventBuf, 0, payload, startPos, byteEventData);
        return startPos + byteEventData;
    }

    private int appendPublicInfo(int length) {
        return includePublicInfo ? copyPublicInfo(length) : length;
    }

    private int copyPublicInfo(int startPos) {
        int byteInfo = publicInfo.length;
        System.arraycopy(publicInfo, 0, payload, startPos, byteInfo);
        return byteInfo + startPos;
    }

    private void deliver() {
        if (listener != null) {
            if (includePublicInfo) {
                // lastHash is passed as userId only with the header. DataMakerCallback reads a
                // non-null value as a first upload, and UploadResultCallback stores it as the new
                // public info hash after the send.
                listener.onDataReady(payload, payloadLength,
                        extraParams, lastHash);
            } else {
                listener.onDataReady(payload, payloadLength,
                        extraParams, null);
            }
        }
    }

    /**
     * onPrepared is the failure signal here; DataMakerCallback does nothing on it.
     */
    private void notifyFailed() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    /**
     * Minimum batch size by network: Wi-Fi first, then mobile, else 0, which lets any non-empty
     * batch through.
     */
    private int minSizeCanUpload() {
        if (NetworkUtils.isWifiConnected(context)) {
            return config.getWifiMinSize();
        } else if (NetworkUtils.isMobileConnected(context)) {
            return config.getGprsMinSize();
        } else {
            return 0;
        }
    }

    /**
     * Only the Wi-Fi limit is reduced by today's uploaded bytes; the mobile limit is used whole,
     * and no connection gives 0.
     */
    private int maxSizeCanUpload() {
        if (NetworkUtils.isWifiConnected(context)) {
            int usedSize = statistics.getUploadedBytesToday();
            return config.getWifiMaxSize() - usedSize;
        } else if (NetworkUtils.isMobileConnected(context)) {
            return config.getGprsMaxSize();
        } else {
            return 0;
        }
    }

    private void releaseSafely() {
        // Each of the four keys starts at -1 before the data sources write into the map.
        extraParams.put("activity", "-1");
        extraParams.put("session", "-1");
        extraParams.put("app_event", "-1");
        extraParams.put("error_report", "-1");
    }

}
