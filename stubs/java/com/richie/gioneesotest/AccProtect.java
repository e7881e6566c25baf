/*
 * Stand-in for the outside anti-theft library com.richie.gioneesotest (AccProtect): the phone
 * number and account uuid kept in the device's trusted store. Called members only.
 */
package com.richie.gioneesotest;

public class AccProtect {

    public String phone;
    public String uuid;

    public AccProtect(String phone, String uuid) {
        this.phone = phone;
        this.uuid = uuid;
    }
}
