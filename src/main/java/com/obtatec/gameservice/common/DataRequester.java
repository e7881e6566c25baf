/*
 * Template for a background request: run fetches data, judges it with isRequestSuccess (a JSON
 * status check by default), dispatches to the success or failure hook, and calls onFinish after
 * either branch; subclasses supply getDataFromNet and override the hooks.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.utils.JsonUtils;

/**
 * 封装好网络请求的异步类, 只需要告诉它从网络怎么请求到数据，返回是否成功，成功后怎么处理，失败后怎么处理
 * 然后中间的流程由我来实现，整一个实现步骤的骨架，具体实现放到子类。
 */
public abstract class DataRequester implements Runnable {
    @Override
    public void run() {
        String data = getDataFromNet();
        if (isRequestSuccess(data)) {
            onRequestSuccess(data);
        } else {
            onRequestFailed(data);
        }
        onFinish();
    }

    protected void onRequestFailed(String data) {

    }

    protected void onRequestSuccess(String data) {

    }

    protected abstract String getDataFromNet();

    protected boolean isRequestSuccess(String data) {
        return JsonUtils.isRequestDataSuccess(data);
    }


    protected void onFinish() {
        //do nothing default for override

    }
}
