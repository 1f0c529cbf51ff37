package com.ew.intl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.ExError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Third-party sign-ins whose services can't be reached here end in the SDK's failure callback with
 * the code the SDK gives that failure, never in silence or a success.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    /** What a sign-in callback heard. */
    private static final class Outcome {
        final AtomicReference<Object> success = new AtomicReference<>();
        final AtomicReference<ExError> error = new AtomicReference<>();

        <T> Callback<T> callback() {
            return new Callback<T>() {
                @Override
                public void onSuccess(T data) {
                    success.set(data == null ? "null" : data);
                }

                @Override
                public void onError(ExError e) {
                    error.set(e);
                }
            };
        }

        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (success.get() == null && error.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedSignInsReachTheFailureCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Facebook's login flow: a failure (not a cancel, not "client missing") is 10002
        Outcome facebook = new Outcome();
        FacebookManager.getInstance().login(activity, false, false, facebook.callback());
        facebook.await();
        assertNull(facebook.success.get());
        assertNotNull("Facebook answered", facebook.error.get());
        assertEquals(10002, facebook.error.get().getCode());

        // Google's Credential Manager finds no credential: -3011, not the cancel code 10001
        Outcome google = new Outcome();
        GoogleManager.getInstance().login(activity, google.callback());
        google.await();
        assertNull(google.success.get());
        assertNotNull("Google answered", google.error.get());
        assertEquals(-3011, google.error.get().getCode());
    }
}
