/*
 * Serializable carrier for a callback outcome: a result code, which starts as
 * GnResultCode.UNKNOWN_ERROR, and a value of any type.
 */
package com.obtatec.gsp.data;

import com.obtatec.gsp.result.GnResultCode;

import java.io.Serializable;

public class GnCallbackResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int resultCode = GnResultCode.UNKNOWN_ERROR;

    public T resultValue;

    /**
     * String values are stored with the code's text from GnResultCode.getResult and a
     * custom-information label placed before them; other values, including null, are stored as
     * given.
     */
    public void addCallbackResult(int resultCode, T resultValue) {
        this.resultCode = resultCode;
        if(resultValue instanceof String){
            this.resultValue = (T) (GnResultCode.getResult(resultCode) + ";自定义信息:" + resultValue);
        }else{
            this.resultValue = resultValue;
        }
    }

    @Override
    public String toString() {
        return "resultCode=" + resultCode + ",resultValue=" + resultValue;
    }
}
