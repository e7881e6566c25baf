/*
 * Runs one upload round. execute hands the four event sources to an UploadDataMaker, whose
 * DataMakerCallback fills the package-private fields here and starts the upload, and
 * UploadResultCallback then reads those fields to update preferences. saveData records each
 * source's current count by sink name, and runPostSend starts an UploadJob after a successful
 * send.
 */
package com.zaltavia.statistics.jobs;

import android.content.Context;

import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.core.config.ConfigHolder;
import com.zaltavia.statistics.core.config.StatisticsConfig;
import com.zaltavia.statistics.event.ActivityDataManager;
import com.zaltavia.statistics.event.AppEventTable;
import com.zaltavia.statistics.event.ErrorReportTable;
import com.zaltavia.statistics.event.EventDataManager;
import com.zaltavia.statistics.event.EventSink;
import com.zaltavia.statistics.event.SessionTable;
import com.zaltavia.statistics.core.listener.UploadDataListener;
import com.zaltavia.statistics.core.listener.UploadResultListener;

import java.util.HashMap;
import java.util.Map;

public class SendDataJob extends BaseJob {
    Context context;
    PreferenceOperator statistics;

    /**
     * Set by DataMakerCallback when Wi-Fi is connected; UploadResultCallback then adds dataCount
     * to the mobile uploaded size.
     */
    boolean isFirstUpload = false;

    int dataCount = 0;

    Map<String, String> extraFields = new HashMap<String, String>();

    private EventDataManager[] dataSources = new EventDataManager[4];

    private UploadDataListener uploadListener = new DataMakerCallback(this);
    UploadResultListener resultListener = new UploadResultCallback(this);

    String userId;

    public SendDataJob(Context context) {
        this.context = context;
        statistics = PreferenceOperator.getInstance();
        releaseSafely();
    }

    private void releaseSafely() {
        AppEventTable appEvents = new AppEventTable();
        SessionTable sessions = new SessionTable();
        StatisticsConfig locationConfig = ConfigHolder.getInstance().getConfig();
        // The activity source is built with the config's enabled flag.
        ActivityDataManager activities = new ActivityDataManager(locationConfig.isEnabled());
        ErrorReportTable errorReports = new ErrorReportTable();
        // Each table's getMaxCount() is used as its slot, so the four must return distinct values
        // from 0 to 3. An out-of-range value throws ArrayIndexOutOfBoundsException, and a repeated
        // one leaves a slot null.
        dataSources[appEvents.getMaxCount()] = appEvents;
        dataSources[sessions.getMaxCount()] = sessions;
        dataSources[activities.getMaxCount()] = activities;
        dataSources[errorReports.getMaxCount()] = errorReports;
    }

    @Override
    protected void release() {
        uploadListener = null;
        resultListener = null;
        context = null;
        extraFields.clear();
        extraFields = null;
        userId = null;
    }

    @Override
    protected void execute() {
        UploadDataMaker maker = new UploadDataMaker(context, uploadListener, dataSources);
        maker.run();
    }

    /**
     * Runs after each finished upload, success or failure, storing the count for each sink name.
     */
    final void saveData() {
        EventSink source;
        HashMap<String, Integer> positions = new HashMap<String, Integer>();
        for (EventDataManager dataSource : dataSources) {
            source = dataSource;
            String relatedKey = source.getSinkName();
            positions.put(relatedKey, source.getCount());
        }
        statistics.saveDefaultPositions(positions);
    }

    final void runPostSend() {
        new UploadJob().run();
    }

}
