/*
 * Password-change check call with no result payload, which supplies only its endpoint suffix and
 * log tag.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

public class ChangePwdCheckRequest extends PlatformRequest<Void> {

  private final static String TAG = LogUtils.buildTag(ChangePwdCheckRequest.class.getName());

  @Override
  protected String getBodySuffix() {
    return "/user/p/change-pwd-check";
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected Void parseText(String response) throws Exception {
    return null;
  }
}
