/*
 * Account login call that reuses UserAuthRequest's username and token parsing, supplying only a
 * log tag and endpoint suffix.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;

public class AccountLoginRequest extends UserAuthRequest {

  private static final String TAG = LogUtils.buildTag(AccountLoginRequest.class.getName());

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected String getBodySuffix() {
    return "/user/p/login-account";
  }
}
