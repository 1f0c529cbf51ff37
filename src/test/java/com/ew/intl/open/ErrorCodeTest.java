/*
 * Checks ErrorCode's message lookup and its three error classifiers against the default
 * application context, with no server involved.
 */
package com.ew.intl.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorCodeTest {

    @Test
    public void codesMapToTheirTextsAndClasses() {
        Application app = RuntimeEnvironment.getApplication();
        // NETWORK_UNAVAILABLE and ERROR_NETWORK_DISCONNECTED share one text, and a parse error
        // shares its text with a decrypt failure.
        String network = ErrorCode.getErrorMsg(app, ErrorCode.NETWORK_UNAVAILABLE);
        assertEquals("The network is not connected. Please check your network and try again.", network);
        assertEquals(network, ErrorCode.getErrorMsg(app, ErrorCode.ERROR_NETWORK_DISCONNECTED));
        assertEquals(ErrorCode.getErrorMsg(app, ErrorCode.RESPONSE_PARSE_ERROR), ErrorCode.getErrorMsg(app, ErrorCode.PARAM_DECRYPT_FAIL));
        // The three-argument form puts the status into the text, as 502 here; a code with no text
        // of its own, such as 11300, gets the unknown error text.
        assertEquals("The request failed (502). Please try again later.", ErrorCode.getErrorMsg(app, ErrorCode.RESPONSE_NOT_OK, 502));
        assertEquals("Unknown error.", ErrorCode.getErrorMsg(app, 11300));

        // domain errors send a request to the next server; a missing network is not one
        for (int code : new int[]{-100001, -100007, -100009, -100010, -100017}) {
            assertTrue(String.valueOf(code), ErrorCode.isDomainError(new ExError(code)));
        }
        assertFalse(ErrorCode.isDomainError(new ExError(ErrorCode.NETWORK_UNAVAILABLE)));
        assertFalse(ErrorCode.isDomainError(new ExError(ErrorCode.ERROR_ACCOUNT_PSW_WRONG)));

        // -100016 counts as a client error while RESPONSE_DATA_INVALID and 1002 don't; 11300 is
        // the risk captcha code.
        assertTrue(ErrorCode.isClientError(new ExError(-100016)));
        assertFalse(ErrorCode.isClientError(new ExError(ErrorCode.RESPONSE_DATA_INVALID)));
        assertFalse(ErrorCode.isClientError(new ExError(1002)));
        assertTrue(ErrorCode.isRiskCaptchaError(new ExError(11300)));
    }
}
