/*
 * An AccountRequest that sends registration to the /user/p/register-account path; all request and
 * parsing behaviour comes from AccountRequest.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtils;
public class RegisterAccountRequest extends UserAuthRequest {

    private static final String TAG = LogUtils.makeTag(RegisterAccountRequest.class.getName());

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getBodySuffix() {
        return "/user/p/register-account";
    }

}
