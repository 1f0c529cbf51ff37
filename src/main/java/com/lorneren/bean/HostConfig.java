/*
 * Keeps one route key with its ordered host list. The given list is copied, so later changes to
 * the caller's list do not reach it, and a null list becomes an empty one.
 */
package com.lorneren.bean;

import java.util.ArrayList;
import java.util.List;

/** The hosts (base urls) of one route key, tried in order. */
public class HostConfig {
    private final String key;
    private final List<String> hosts;

    public HostConfig(String key, List<String> hosts) {
        this.key = key;
        this.hosts = hosts == null ? new ArrayList<String>() : new ArrayList<>(hosts);
    }

    public HostConfig(HostConfig other) {
        // The copy constructor builds its own list, so editing one object's hosts leaves the
        // other's unchanged.
        this(other.key, other.hosts);
    }

    public String getKey() {
        return key;
    }

    public List<String> getHosts() {
        return hosts;
    }

    @Override
    public String toString() {
        return "HostConfig{key='" + key + "', hosts=" + hosts + "}";
    }
}
