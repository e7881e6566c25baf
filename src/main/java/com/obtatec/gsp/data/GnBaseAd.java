package com.obtatec.gsp.data;

/**
 * Result of a background request: a GnResultCode code and its description.
 */
public class GnBaseAd {

    public int resultCode;

    public String resultDesc;
}
