// Part of the stand-in server: the routes for the event-log SDK's init, config, time and upload calls (gaps/G).
package com.calnomex.standin;

final class LogBackend {
    private LogBackend() {
    }

    static void install(StandInServer server) {
    }
}
