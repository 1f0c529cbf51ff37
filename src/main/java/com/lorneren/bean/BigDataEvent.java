package com.lorneren.bean;

/** A new route config is in place: the event-log reporters take their "log" host from it. */
public class BigDataEvent {
    private final RouteConfig routeConfig;

    public BigDataEvent(RouteConfig routeConfig) {
        this.routeConfig = routeConfig;
    }

    public RouteConfig getRouteConfig() {
        return routeConfig;
    }
}
