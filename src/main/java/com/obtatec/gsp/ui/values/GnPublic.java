package com.obtatec.gsp.ui.values;

/**
 * Ids of the views the SDK's dialogs build in code (set with View.setId).
 */
public final class GnPublic {

    public static final class id {
        /**
         * These are fixed values. GnDownloadDialog finds its views only if the dialog sets these
         * same ids.
         */
        public static final int default_id = 0x00475001;
        public static final int desc_info = 0x00475002;
        public static final int re_download_button = 0x00475003;
        public static final int cancel_button = 0x00475004;
    }
}
