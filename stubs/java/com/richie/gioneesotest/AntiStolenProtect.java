/*
 * Stand-in for the outside anti-theft library com.richie.gioneesotest (AntiStolenProtect): the
 * anti-theft protection flag read from the device's trusted store. Called members only.
 */
package com.richie.gioneesotest;

public class AntiStolenProtect {

    private final int protect;

    public AntiStolenProtect(int protect) {
        this.protect = protect;
    }

    public int getProtect() {
        return protect;
    }
}
