package com.lorneren.bd.behaviour;

/** One API call that succeeded: its url and the server's tid. */
public class BehaviourEvent {
    private final String url;
    private final String tid;

    public BehaviourEvent(String url, String tid) {
        this.url = url;
        this.tid = tid;
    }

    public String getUrl() {
        return url;
    }

    public String getTid() {
        return tid;
    }
}
