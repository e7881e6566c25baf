/*
 * Reads the component configuration JSON from the app's assets as UTF-8 and hands it to
 * GnJsonUtil, which turns it into a map keyed by id. The constructor ignores its argument.
 */
package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnJsonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取 assets/gionee/gn_component_config.json 中的组件配置
 */
public class BusinessSub {

    /**
     * The configuration is read for the given platform; it keeps no state of its own.
     */
    public BusinessSub(GnCommplatformImplForBase gnCommplatformImpl) {
    }

    /**
     * 组件配置，按 id 索引；没有配置文件时为空
     */
    public Map<Integer, GnComponentConfigData> readGnComponentConfig(Context context) {
        // A missing asset, a read error or a parse exception is logged and turned into an empty
        // map, so this method never throws.
        try {
            byte[] content = GnCommonUtil.readInputStream(context.getAssets().open(
                    GnCommonConfig.LOCAL_CONFIG_FILE_PATH + GnCommonConfig.COMPONENT_CONFIG));
            return GnJsonUtil.parserComponentConfig(context, new String(content, "UTF-8"));
        } catch (Exception e) {
            GnLogUtil.w("GSPSDK", "读取assets下的组件配置失败:" + e);
            return new HashMap<Integer, GnComponentConfigData>();
        }
    }
}
