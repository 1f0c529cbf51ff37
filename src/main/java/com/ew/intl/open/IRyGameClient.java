/*
 * Declares a game client that receives the Application through a setter, initialises and logs in
 * with an app id and key, and reports role info. For purchases it offers a record check, a product
 * lookup and doZF.
 */
package com.ew.intl.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;

public interface IRyGameClient {

    void setApplication(Application application);

    void init(String appId, String appKey, SimpleCallback<Void> callback);

    void login(String appId, String appKey, Callback<RyUserData> callback);

    void collectRoleInfo(CollectInfo info);

    void checkConsumeRecord(Context context, SimpleCallback<Void> callback);

    void queryProductList(Activity activity, List<String> productIds, SimpleCallback<List<EwSkuDetails>> callback);

    void doZF(Activity activity, ZFConfig config);
}
