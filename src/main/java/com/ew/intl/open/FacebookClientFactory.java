/*
 * Supplies the Facebook client by returning FacebookClient.getInstance() through the
 * IFacebookClientFactory interface.
 */
package com.ew.intl.open;

import com.ew.intl.facebook.FacebookClient;

public class FacebookClientFactory implements IFacebookClientFactory {

    @Override
    public IFacebookClient createClient() {
        return FacebookClient.getInstance();
    }
}
