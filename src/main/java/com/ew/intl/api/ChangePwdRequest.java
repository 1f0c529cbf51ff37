/*
 * Password-change call that yields no data: the response text is ignored, and only the endpoint
 * suffix and log tag are supplied.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

public class ChangePwdRequest extends PlatformRequest<Void> {

  private final static String TAG = LogUtils.buildTag(ChangePwdRequest.class.getName());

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
    return "/user/p/change-pwd";
  }
}
