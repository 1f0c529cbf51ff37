/*
 * Sends a "pay" module request whose reply carries no payload, so a success delivers null to the
 * callback. Any error is retried until retryCount reaches 3, which allows three attempts in total.
 */
package com.ew.intl.api;

import com.ew.intl.open.ExError;

import org.json.JSONObject;

public class VoidRequest extends BaseRequest<Void> {

	private static final String logTag = com.ew.intl.util.LogUtils.makeTag(VoidRequest.class.getName());

	public VoidRequest(int protocolType) {
		super(protocolType);
	}

	@Override
	protected Void parseJson(JSONObject json) throws Exception {
		// The body is ignored; only the status check in handleResponse decides success.
		return null;
	}

	@Override
	protected String getModule() {
		return "pay";
	}

	@Override
	protected String getLogTag() {
		return logTag;
	}

	/**
	 * Retries on every error while attempts remain.
	 */
	@Override
	protected boolean shouldRetryClientError(ExError error) {
		// This also retries domain errors after every server has failed, and errors from
		// checkPreconditions.
		return true;
	}

	/**
	 * Raises the attempt limit to three.
	 */
	@Override
	protected int getMaxRetry() {
		return 3;
	}
}
