/*
 * An immutable pair of udata and tid that success events copy over the empty base values.
 */
package com.ew.intl.behaviour;

public class LoginResult2 {
    public String getUdata() {
        return udata;
    }

    public String getTid() {
        return tid;
    }

    private String udata;
    private String tid;

    public LoginResult2(String udata, String tid) {
        this.udata = udata;
        this.tid = tid;
    }
}
