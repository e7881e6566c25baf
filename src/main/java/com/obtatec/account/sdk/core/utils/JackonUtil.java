/*
 * Keeps one shared Gson instance, built lazily under the class lock, and uses it to turn objects
 * into JSON text and back, logging and returning null on any failure.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class JackonUtil {

    /**
     * Created on the first getObjectMapper call and reused afterwards.
     */
    private static Gson objectMapper = null;

    public static synchronized Gson getObjectMapper() {
        if (objectMapper == null) {
            // The strategy applies to serialization only: fields whose @Expose has
            // serialize=false, or that are named pk, headerParams, isVerify, minStayTime,
            // startTime, pt, host, callingPackageName or newPt in any class, are dropped from
            // output but still filled when reading JSON.
            objectMapper = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {

                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    Expose expose = f.getAnnotation(Expose.class);
                    return (expose != null && !expose.serialize()) || f.getName().equals("pk")
                            || f.getName().equals("headerParams") || f.getName().equals("isVerify")
                            || f.getName().equals("minStayTime")
                            || f.getName().equals("startTime") 
                            || f.getName().equals("pt") 
                            || f.getName().equals("host") 
                            || f.getName().equals("callingPackageName")
                            || f.getName().equals("newPt");
                }

                @Override
                public boolean shouldSkipClass(Class<?> arg0) {
                    return false;
                }
            }).create();
        }
        return objectMapper;
    }

    public static String serialize(Object obj) {
        String s = null;
        try {
            s = getObjectMapper().toJson(obj);
        } catch (Exception e) {
            LogUtil.e("无法将" + obj + "转化为Json字符串");
            LogUtil.e(e);
        }
        return s;
    }

    /**
     * Returns null when content cannot be parsed into valueType, for example a JSON array given
     * for a plain class.
     */
    public static <T> T readValue(String content, Class<T> valueType) {
        T vo = null;
        try {
            vo = getObjectMapper().fromJson(content, valueType);
        } catch (Exception e) {
            LogUtil.e("将" + content + "转化为" + valueType + "时出错");
            LogUtil.e(e);
        }
        return vo;
    }
}
