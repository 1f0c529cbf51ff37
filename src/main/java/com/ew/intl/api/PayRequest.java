/*
 * Sends the "pay" call. It parses nothing from the reply, so the result is always null, and it
 * retries on every error, up to three times.
 */
package com.ew.intl.api;

import com.ew.intl.open.ExError;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

public class PayRequest extends BaseRequest<Void> {

	private static final String logTag5 = LogUtils.buildTag(PayRequest.class.getName());

	public PayRequest(int protocol) {
		super(protocol);
	}

	@Override
	protected String getApiName() {
		return "pay";
	}

	@Override
	protected String getLogTag() {
		return logTag5;
	}

	@Override
	protected Void parseResponse(JSONObject jsonObject) throws Exception {
		return null;
	}

	@Override
	protected boolean shouldRetry(ExError error) {
		return true;
	}

	@Override
	protected int getMaxRetries() {
		return 3;
	}
}
