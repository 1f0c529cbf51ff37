package com.ew.commonlogsdk.open;

/**
 * Told when a store operation has finished, with its result count.
 */
public interface DBCallback {
    void finish(int affected);
}
