/*
 * Declares a client that is given an IMkCpHandler. It exposes doZF with a ZFResult callback, exit
 * through a ChannelExitListener, rewarded video loading, review display and customer service
 * report submission.
 */
package com.ew.intl.open;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ew.intl.ad.open.IyaRewardedAdConfig;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.openapi.CustomerServiceReportConfig;

public interface IMkCpClient {

    void setHandler(IMkCpHandler handler);

    void doZF(@NonNull Activity activity, @NonNull ZFConfig zfConfig, @NonNull Callback<ZFResult> callback);

    /**
     * Unlike activity, listener carries no NonNull annotation.
     */
    void doExit(@NonNull Activity activity, ChannelExitListener listener);

    void loadRewardedVideo(@NonNull Activity activity, @NonNull IyaRewardedAdConfig config);

    void showReview(@NonNull Activity activity, @NonNull Callback<Void> callback);

    void submitReportInfo(@NonNull CustomerServiceReportConfig reportConfig, @NonNull Callback<Void> callback);
}
