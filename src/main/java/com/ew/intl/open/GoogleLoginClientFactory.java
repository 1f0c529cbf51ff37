/*
 * Supplies the Google login client by returning GoogleClient.getInstance() as an IGoogleClient.
 */
package com.ew.intl.open;

import com.ew.intl.google.GoogleClient;

public class GoogleLoginClientFactory implements IGoogleClientFactory {

    @Override
    public IGoogleClient createClient() {
        return GoogleClient.getInstance();
    }
}
