/*
 * Implements IMkCpClientFactory by returning MkCpClient.getInstance() on every call.
 */
package com.ew.intl.open;

import com.ew.intl.cp.MkCpClient;

public class MkCpClientFactory implements IMkCpClientFactory {

    @Override
    public IMkCpClient createClient() {
        return MkCpClient.getInstance();
    }
}
