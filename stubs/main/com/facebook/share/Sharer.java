// Stand-in for the Facebook SDK's Sharer: what a finished share gives back.
package com.facebook.share;

public interface Sharer {
    final class Result {
        private Result() {
        }
    }
}
