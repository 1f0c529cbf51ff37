package com.ew.intl.ost;

import android.app.Activity;

import com.ew.intl.api.EwApiClient;
import com.ew.intl.bean.UserData;
import com.ew.intl.behaviour.BigDataBehaviourManager;
import com.ew.intl.logic.PayManager;
import com.ew.intl.logic.SdkHelper;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExError;
import com.ew.intl.open.IOSTFactory;
import com.ew.intl.open.IOstZFClient;
import com.ew.intl.open.OstValidateData;
import com.ew.intl.open.SimpleCallback;
import com.ew.intl.open.ZFConfig;
import com.ew.intl.util.AppUtils;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.reflect.ReflectUtils;
import java.util.List;

/**
 * Singleton entry point whose factory is loaded by class name. When that class cannot be created,
 * available stays false and each entry point falls back instead of calling the factory.
 */
public class OstManager {

    private static final String TAG = LogUtils.makeTag(OstManager.class.getName());
    private static final String FACTORY_CLASS_NAME = "com.ew.intl.open.OSTFactory";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile OstManager instance;
    private IOSTFactory factory;
    private boolean available;

    private OstManager() {
        try {
            factory = ReflectUtils.newInstance(
                    FACTORY_CLASS_NAME, IOSTFactory.class
            );
            available = true;
        } catch (Throwable e) {
            available = false;
        }
    }

    public static OstManager getInstance() {
        if (instance == null) {
            synchronized (OstManager.class) {
                if (instance == null) {
                    instance = new OstManager();
                }
            }
        }

        return instance;
    }


    /**
     * Does not check isAvailable. Callers must, since factory is null when loading failed.
     */
    public IOstZFClient createClient() {
        return factory.createClient();
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * 启动订单记录的验证
     */
    public void startRecordValidate(UserData userData) {
        // Nothing happens and nothing is reported when unavailable.
        if (!isAvailable()) {
            return;
        }
        OstRecordValidateActivity.start(SdkHelper.getAppContext(), userData);
    }

    /**
     * 启动支付
     */
    public void startZf(Activity activity, ZFConfig config) {
        if (!isAvailable()) {
            // The caller still gets a close, with reason "PLUGIN UNAVAILABLE", instead of no
            // answer.
            PayManager.closeWithReason(SdkHelper.getAppContext(), "PLUGIN UNAVAILABLE");
            return;
        }
        OstActivity.start(activity, config);
    }

    /**
     * 向服务端校验订单
     */
    public void validate(String token,
                         String productId, String orderId,
                         boolean productType, String purchaseTime, final Callback<OstValidateData> listener) {

        // The attempt is tracked before the request, with an empty second argument. Errors are
        // tracked again in onError. listener may be null.
        BigDataBehaviourManager tracker = BigDataBehaviourManager.getInstance();
        tracker.trackValidate(token, "", productId, orderId);
        EwApiClient.validateOst(
                SdkHelper.getAppContext(),
                productId,
                orderId,
                token,
                productType,
                purchaseTime,
                new Callback<OstValidateData>() {
                    @Override
                    public void onError(ExError exError) {
                        BigDataBehaviourManager.getInstance().trackValidateError(exError);
                        if (null != listener)
                            listener.onError(exError);
                    }

                    @Override
                    public void onSuccess(OstValidateData item) {
                        if (null != listener)
                            listener.onSuccess(item);
                    }
                }
        );
    }

    /**
     * 查询商品详情，需在主线程执行
     */
    public void querySkuDetails(final Activity activity, final List<String> skus, final SimpleCallback<List<EwSkuDetails>> listener) {

        if (!isAvailable()) {
            // Unavailable yields null, not an empty list.
            if (null != listener)
                listener.callback(null);
            return;
        }

        // OstSkuHelper must be called on the main thread. From other threads the call is posted
        // there.
        if (AppUtils.isOnMainThread()) {
            OstSkuHelper.getInstance().querySkuDetails(activity, skus, listener);
        } else {
            SdkHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    OstSkuHelper.getInstance().querySkuDetails(activity, skus, listener);
                }
            });
        }
    }
}
