/*
 * Declares init with credentials and a lounge id, then methods that open the home, sorry, board
 * and feed screens.
 */
package com.ew.intl.open;

import android.app.Activity;

public interface INaverGameClient {

    void init(Activity activity, String clientId, String clientSecret, String loungeId);

    void startHome(Activity activity);

    void startSorry(Activity activity);

    void startBoard(Activity activity, int boardId);

    void startFeed(Activity activity, long feedId, boolean isTempFeedId);
}
