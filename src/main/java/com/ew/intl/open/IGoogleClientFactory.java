package com.ew.intl.open;

public interface IGoogleClientFactory {
    IGoogleClient createClient();
}
