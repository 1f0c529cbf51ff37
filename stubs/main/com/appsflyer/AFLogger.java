// Stand-in for AppsFlyer's AFLogger: the SDK's log levels.
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        NONE, DEBUG
    }
}
