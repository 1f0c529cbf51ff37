/*
 * Routes bind and login requests to one handler per third-party account type and reports bind
 * outcomes to a single process-wide listener. bindAccount and loginAccount resolve the integer
 * type through BindType.fromCode and getHandler, then run that handler's flow. bindAccount wraps
 * the caller's callback so the listener can be told first. onActivityResult2 routes activity
 * results by a type read from the Intent, and getEnabledBindTypes turns the server's third-party
 * login config into a list of type codes.
 */
package com.ew.intl.logic.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ew.intl.bean.ThirdLoginConfig;
import com.ew.intl.bean.ThirdLoginConfigItem;
import com.ew.intl.data.DataManager;
import com.ew.intl.logic.SdkUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class BindFunc {
    private BindFunc() {
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private volatile static BindFunc instance;

    public static BindFunc getInstance() {
        if (instance == null) {
            synchronized (BindFunc.class) {
                if (instance == null) {
                    instance = new BindFunc();
                }
            }
        }
        return instance;
    }

    /**
     * Read again at result time through getInstance, so a listener set or cleared while a bind is
     * running takes effect for that result.
     */
    private OnBindListener listener;

    public void clearListener() {
        listener = null;
    }

    public void setListener(OnBindListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定第三方账号
     *
     * @param ctx            上下文
     * @param bindType       第三方账号类型
     * @param showLoading    是否显示loading
     * @param notifyListener 成功时是否回调{@code BindFunc.getInstance()}的监听器
     * @param isBindFuncCall 失败时是否回调{@code BindFunc.getInstance()}的监听器
     */
    public static void bindAccount(Activity ctx, int bindType, boolean showLoading, boolean notifyListener, boolean isBindFuncCall, Callback<Boolean> callback) {
        BindHandler handler = getHandler(bindType);
        if (handler != null) {
            handler.bind(ctx, showLoading, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean status) {
                    // The listener hears of success only when notifyListener is true, and it is
                    // told before the caller's callback.
                    if (notifyListener && BindFunc.getInstance().listener != null) {
                        Bundle data = new Bundle();
                        data.putInt(OnBindListener.KEY_BIND_TYPE, bindType);
                        data.putBoolean(OnBindListener.KEY_STATUS, status);
                        BindFunc.getInstance().listener.onBind(data);
                    }

                    if (callback != null) {
                        callback.onSuccess(status);
                    }
                }

                @Override
                public void onError(ExError error) {
                    // Failure is reported to the listener under the separate isBindFuncCall flag,
                    // with status false and the error message added.
                    if (isBindFuncCall && BindFunc.getInstance().listener != null) {
                        Bundle data = new Bundle();
                        data.putInt(OnBindListener.KEY_BIND_TYPE, bindType);
                        data.putBoolean(OnBindListener.KEY_STATUS, false);
                        data.putString(OnBindListener.KEY_ERR_MSG, error.getMsg());
                        BindFunc.getInstance().listener.onBind(data);
                    }

                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            });
        } else if (callback != null) {
            callback.onError(new ExError(-110002, "BindType(" + bindType + ") is invalid or not supported"));
        }
    }

    public static void loginAccount(Activity ctx, int bindType, boolean showLoading, boolean notifyListener, boolean isBindFuncCall, Callback<Boolean> callback) {
        BindHandler handler = getHandler(bindType);
        if (handler != null) {
            // The handler's login flow reports its own outcome, so this wrapper ignores both
            // results; once a handler is found, neither the listener nor the caller's callback is
            // called.
            handler.login(ctx, showLoading, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {

                }

                @Override
                public void onError(ExError error) {

                }
            });
        } else if (callback != null) {
            callback.onError(new ExError(-110002, "BindType(" + bindType + ") is invalid or not supported"));
        }
    }

    /**
     * Maps a config item type to a BindType code, or to null for any other input. For example, 1
     * gives 2 (GOOGLE) and 3 gives 1 (FACEBOOK); every output is a BindType code, and 8 is never
     * produced.
     */
    public static Integer toPlatformType(int bindType) {
        switch (bindType) {
            case 1:
                return 2;
            case 3:
                return 1;
            case 5:
                return 9;
            case 6:
                return 3;
            case 7:
                return 5;
            case 8:
                return 6;
            case 9:
                return 10;
            case 100:
                return 7;
            default:
                return null;
        }
    }

    public static void onActivityResult2(Activity ctx, int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // Only a positive PlatType extra is routed; a missing extra gives -1, and the result is
        // dropped.
        int platType = data.getIntExtra("PlatType", -1);
        if (platType > 0) {
            // getHandler builds a new handler for most types, so this call reaches a different
            // object from the one that started the flow, except for the shared PlatBind and
            // InheritanceBind instances.
            BindHandler handler = getHandler(platType);
            if (handler != null) {
                handler.onActivityResult(ctx, requestCode, resultCode, data);
            }
        }
    }

    private static BaseBindHandler getHandler(int bindType) {
        // Codes with no BindType return null, which callers turn into an error or skip.
        BindType type = BindType.fromCode(bindType);
        if (type == null) {
            return null;
        }
        BaseBindHandler handler = null;
        switch (type) {
            case FACEBOOK:
                handler = new FacebookBindHandler();
                break;
            case GOOGLE:
                handler = new GoogleBindHandler();
                break;
            case LINE:
                handler = new LineBind();
                break;
            case NAVER:
                handler = new NaverBind();
                break;
            case APPLE:
                handler = new AppleBindHandler();
                break;
            case PLAT_ACCOUNT:
                // PLAT_ACCOUNT and INHERITANCE reuse shared instances from getInstance; every
                // other type gets a new handler per call.
                handler = PlatBind.getInstance();
                break;
            case HUAWEI:
                handler = new HwBind();
                break;
            case HONOR:
                handler = new RyBind();
                break;
            case INHERITANCE:
                handler = InheritanceBind.getInstance();
                break;
            default:
                break;
        }
        return handler;
    }


    public static List<Integer> getEnabledBindTypes() {
        List<Integer> list = new ArrayList<>();
        ThirdLoginConfig thirdLoginConfig = DataManager.getInstance().getGlobalData(SdkUtils.getContext()).getThirdLoginConfig();
        if (thirdLoginConfig != null && thirdLoginConfig.getItems() != null) {
            // Keeps the enabled items, maps each type through toPlatformType and drops nulls,
            // keeping the order. For enabled types 1, 4 and 6 the list is 2, 3, because 4 maps to
            // null and is removed.
            list.addAll(thirdLoginConfig.getItems().stream().filter(ThirdLoginConfigItem::isEnabled).map(i -> toPlatformType(i.getType())).filter(Objects::nonNull).collect(Collectors.toList()));
        }
        // Returns an empty list, never null, when there is no config or no items.
        return list;
    }

    public enum BindType {
        /**
         * The declared order differs from the code order; fromCode matches on code, so declaration
         * order does not affect lookups.
         */
        FACEBOOK(1), GOOGLE(2), LINE(5), NAVER(6), APPLE(3), PLAT_ACCOUNT(7), INHERITANCE(8), HUAWEI(9), HONOR(10);

        private final int code;

        BindType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public int getValue() {
            return getCode();
        }

        /**
         * Scans values() in order and returns null when no constant has the code.
         */
        public static BindType fromCode(int code) {
            for (BindType type : values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return null;
        }
    }

    public interface BindHandler {
        void login(Activity ctx, boolean showLoading, Callback<Boolean> callback);

        void bind(Activity ctx, boolean showLoading, Callback<Boolean> callback);

        void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data);
    }

    public interface OnBindListener {

        String KEY_BIND_TYPE = "bindType";

        String KEY_STATUS = "status";

        String KEY_DISPLAY_NAME = "displayName";

        String KEY_ERR_MSG = "errMsg";

        void onBind(Bundle bundle);
    }
}
