/*
 * Wrapper around a single transaction id that ApiResponse reads for its server tid.
 */
package com.ew.intl.api;

/**
 * Meta object.
 */
public class Meta {
	/**
	 * Transaction ID.
	 */
	protected String tid;

	public String getTid() {
		return tid;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public void setTid(String muid) {
		this.tid = muid;
	}
}
