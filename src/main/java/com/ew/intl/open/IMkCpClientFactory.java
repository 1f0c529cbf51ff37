package com.ew.intl.open;

public interface IMkCpClientFactory {
    IMkCpClient createClient();
}
