package com.ew.intl.open;

public interface IFacebookClientFactory {
    IFacebookClient createClient();
}
