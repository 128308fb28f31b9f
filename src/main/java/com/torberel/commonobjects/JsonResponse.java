package com.torberel.commonobjects;

/**
 * The server's answer to an action or charging request: {"status":"1","resultmsg":"..."}. The
 * status is kept as text, as sent; callers parse it.
 */
public class JsonResponse {

	private String status;
	private String resultmsg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public void setResultmsg(String resultmsg) {
		this.resultmsg = resultmsg;
	}

}
