package com.ew.intl.api;

/**
 * Container that represents the general structure of API response.
 * 
 * @param <T> Type of inner data object.
 */
class ApiResponse<T> {

	/**
	 * Status code.
	 */
	private int code = -1;
	
	/**
	 * Status message.
	 */
	private String msg;

	/**
	 * Inner data. 
	 */
	private T data;
	
	/**
	 * Meta object.
	 */
	private Meta meta;

	/**
	 * Stays -1 until set, which matches neither success value the requests test for (200 or 0).
	 */
	public int getCode() {
		return code;
	}

	public T getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public Meta getMeta() {
		return meta;
	}

	/**
	 * Get server transaction ID.
	 *
	 * @return Server transaction ID, empty if there is no meta object.
	 */
	public String getServerTid() {
		// Can still return null when a meta object exists without a tid.
		return meta == null ? "" : meta.getTid();
	}

	@Override
	public String toString() {
		// Yields Object's identity string, not the field values.
		return super.toString();
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}
}
