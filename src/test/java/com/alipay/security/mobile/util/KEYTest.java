/*
 * Runs under Robolectric and asserts that KEY.pubSignAndVerify() returns true.
 */
package com.alipay.security.mobile.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KEYTest {

    @Test
    public void publicKeyVerifiesItsSignedData() {
        assertTrue(KEY.pubSignAndVerify());
    }
}
