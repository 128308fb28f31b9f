package com.torberel.libcalendar.objects;

import com.torberel.commonobjects.JsonResponse;

/**
 * One reading as the server sends it: its content (HTML) and the charging answer.
 */
public class Web {
	private String content;
	private JsonResponse jsonResponse;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public JsonResponse getJsonResponse() {
		return jsonResponse;
	}
	public void setJsonResponse(JsonResponse jsonResponse) {
		this.jsonResponse = jsonResponse;
	}
}
