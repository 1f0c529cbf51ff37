/*
 * Shared parser for the login and register calls: the response text is read as a JSON object, and
 * its username and token are copied into PlatUserData.
 */
package com.ew.intl.api;

import com.ew.intl.bean.PlatUserData;
import com.ew.intl.util.JsonUtil;

import org.json.JSONObject;

abstract class UserAuthRequest extends PlatformRequest<PlatUserData> {

  @Override
  protected PlatUserData parseText(String response) throws Exception {

    final JSONObject jObj = new JSONObject(response);
    final PlatUserData data = new PlatUserData();
    data.setUsername(JsonUtil.getString(jObj, "username"));
    data.setToken(JsonUtil.getString(jObj, "token"));
    return data;
  }
}
