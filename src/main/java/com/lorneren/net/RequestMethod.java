package com.lorneren.net;

/** HTTP methods RequestUtil sends. */
public enum RequestMethod {
    GET, POST, PUT
}
