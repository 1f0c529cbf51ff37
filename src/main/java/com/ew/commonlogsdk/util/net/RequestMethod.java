/*
 * HTTP methods NetUtil sends; name() is used as the method text.
 */
package com.ew.commonlogsdk.util.net;

public enum RequestMethod {
    GET,
    POST
}
