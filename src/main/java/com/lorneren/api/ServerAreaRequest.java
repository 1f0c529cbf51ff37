/*
 * Resolves the area ID supplied by the game to the real server area through the encoded and
 * encrypted "/area/sdk/search" call. The host comes from the "global" route configured for the
 * "area" path. postProcess rejects any result without a bizCenter as ERROR_CODE_100, and
 * ErrorCodes.isSdkError deliberately does not count that code. The data string is parsed into a
 * ServerData holding the game area ID, the CP area ID and the bizCenter.
 */
package com.lorneren.api;

import com.lorneren.bean.HostConfig;
import com.lorneren.bean.ServerData;
import com.lorneren.logic.DomainConfigManager;
import com.lorneren.logic.SdkUtils;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.SuperLog;
import com.lorneren.util.StringUtils;

import org.json.JSONObject;

/**
 * 获取CP传入的区服ID映射的真实区服
 */
public class ServerAreaRequest extends DataApi<ServerData> {

    private static final String TAG = SuperLog.prefixTag(ServerAreaRequest.class.getName());

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "area";
    }

    @Override
    protected String getSuffix() {
        return "/area/sdk/search";
    }

    @Override
    protected boolean useEncoding() {
        return true;
    }

    @Override
    protected boolean useEncryption() {
        return true;
    }

    @Override
    protected String getAppKey() {
        // Unlike InitRequest, this key is a fixed literal rather than a value derived from the
        // global data.
        return "YOUR_AREA_SECRET_KEY";
    }

    @Override
    protected HostConfig getHostConfig() {
        // Looks up the route by the scope "global" and this request's path "area". When no route
        // exists, a HostConfig with an empty host and null is returned instead of null.
        HostConfig domain = DomainConfigManager.getInstance().findRoute("global", getPath());
        if (domain == null) {
            // 未取到域名配置时返回空配置
            return new HostConfig("", null);
        }
        return domain;
    }

    @Override
    protected ApiResult<ServerData> postProcess(ApiResult<ServerData> result) {
        // A missing data object or an empty bizCenter turns the result into ERROR_CODE_100. Its
        // message comes from the unknown-error key, because getErrorKey has no case for -100100.
        if (result.getData() == null || StringUtils.isAnyEmpty(result.getData().getBizCenter())) {
            result.setCode(ErrorCodes.ERROR_CODE_100);
            result.setMsg(ErrorCodes.getMessage(SdkUtils.getContext(), ErrorCodes.ERROR_CODE_100));
            return result;
        }else{
            // The base post-processing runs only for results that passed the bizCenter check.
            return super.postProcess(result);
        }
    }

    @Override
    protected ServerData parseDataString(String data) throws Exception {
        // The data string must be a JSON object. Any other content throws from the JSONObject
        // constructor.
        JSONObject dataJson = new JSONObject(data);
        ServerData serverData = new ServerData();
        serverData.setGameAreaId(JsonUtil.getString(dataJson, "gameAreaId"));
        serverData.setCpAreaId(JsonUtil.getString(dataJson, "cpAreaId"));
        serverData.setBizCenter(JsonUtil.getString(dataJson, "bizCenter"));
        return serverData;
    }
}
