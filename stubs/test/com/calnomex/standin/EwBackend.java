// Part of the stand-in server: the routes for the EW game, plat-account and customer-service modules (gaps/E §2).
package com.calnomex.standin;

final class EwBackend {
    private EwBackend() {
    }

    static void install(StandInServer server) {
    }
}
