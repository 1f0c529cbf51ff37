// Part of the stand-in server: the routes for the lorneren game-SDK calls (gaps/C §2).
package com.calnomex.standin;

final class LorBackend {
    private LorBackend() {
    }

    static void install(StandInServer server) {
    }
}
