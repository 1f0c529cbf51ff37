/*
 * An AccountRequest that sends registration to the /user/p/register-account path; all request and
 * parsing behaviour comes from AccountRequest.
 */
package com.ew.intl.api;

import com.ew.intl.util.LogUtil;

public class RegisterAccountRequest extends AccountRequest {

    private static final String TAG = LogUtil.makeTag(RegisterAccountRequest.class.getName());

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getPath() {
        return "/user/p/register-account";
    }

}
