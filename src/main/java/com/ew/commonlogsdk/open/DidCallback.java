/*
 * Takes the device id that ReportManager.getDid hands over once ready.
 */
package com.ew.commonlogsdk.open;

public interface DidCallback {
    void success(String did);
}
