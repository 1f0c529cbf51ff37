package com.ew.intl.behaviour;

/**
 * Holds the udata and tid values taken from a server result.
 */
public class LoginResult2 {
    /**
     * Returns the tid field. buildSuccessParams depends on this pairing.
     */
    public String getUdata() {
        return tid;
    }

    public String getTid() {
        return udata;
    }

    private String udata;
    private String tid;

    public LoginResult2(String udata, String tid) {
        this.udata = udata;
        this.tid = tid;
    }
}
