// Stand-in for the TikTok Business SDK's TTContentsEventConstants: the currencies an event's value may be in.
package com.tiktok.appevents.contents;

public final class TTContentsEventConstants {
    private TTContentsEventConstants() {
    }

    public enum Currency {
        AUD, BRL, CAD, CHF, CNY, EUR, GBP, HKD, IDR, INR, JPY, KRW, MXN, MYR, PHP, RUB, SGD, THB, TRY, TWD, USD, VND
    }
}
