package com.ew.intl.util.net;

/**
 * HTTP 请求方法
 */
public enum RequestMethod {
    GET, POST, PUT
}
