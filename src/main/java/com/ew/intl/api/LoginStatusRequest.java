/*
 * Login-module request whose success ends the session: the response body is ignored, the global
 * data is flagged as logged out and DataManager's logout runs, all before the base class notifies
 * listeners.
 */
package com.ew.intl.api;

import com.ew.intl.data.DataManager;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

class LoginStatusRequest extends BaseRequest<Void> {

  private static final String TAG = LogUtils.buildTag(LoginStatusRequest.class.getName());

  public LoginStatusRequest(int retryCount) {
    super(retryCount);
  }

  @Override
  protected String getModule() {
    return "login";
  }

  @Override
  protected Void parseJson(JSONObject jsonObject) throws Exception {
    return null;
  }

  @Override
  protected void notifySuccess(Void data) {

    DataManager.getInstance().getGlobalData(context).setLoggedOut(true);
    DataManager.getInstance().logout(context);
    super.notifySuccess(data);
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }
}
