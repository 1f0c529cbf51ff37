/*
 * Requests a verification code and picks the endpoint from the type given to the constructor; the
 * response body is ignored.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

public class SendCodeRequest extends PlatformRequest<Void> {

  private static final String TAG = LogUtils.buildTag(SendCodeRequest.class.getName());

  private final int type;
  public SendCodeRequest(int type) {
    this.type = type;
  }

  @Override
  protected Void parseText(String response) throws Exception {
    return null;
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected String getBodySuffix() {
    // Only type 0 selects the registration code; every other value selects the password-change
    // code.
    return type == 0 ? "/user/p/send-register-code" : "/user/p/send-change-pwd-code";
  }
}
