package com.torberel.libcalendar.connectserver;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONStringer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GetDataFromServerTest {
	private HttpServer server;
	private String seen;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body;
			boolean fail = exchange.getRequestURI().getPath().endsWith("/fail");
			byte[] answer = "{\"Result\":\"Ngũ hành\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		GetDataFromServer.hostDomain = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
		GetDataFromServer.hostDomain = null;
	}

	@Test
	public void postSendsTheJsonToTheSetHostAndReturnsTheBody() throws Exception {
		String body = GetDataFromServer.getJsonStringMethodPost(
				"http://calendar-service.example/CalendarService.svc/01-05-1980/NguHanh",
				new JSONStringer().object().key("CustomerId").value(7).endObject());

		assertEquals("POST /CalendarService.svc/01-05-1980/NguHanh {\"CustomerId\":7}", seen);
		assertEquals("{\"Result\":\"Ngũ hành\"}", body);
	}

	@Test
	public void getSendsNoBodyAndAServerErrorGivesAnEmptyAnswer() {
		assertEquals("{\"Result\":\"Ngũ hành\"}",
				GetDataFromServer.getJsonStringMethodGet("http://news.example/NewsService.svc/Articles_GetById/5,1"));
		assertEquals("GET /NewsService.svc/Articles_GetById/5,1 ", seen);

		assertEquals("", GetDataFromServer.getJsonStringMethodGet("http://news.example/fail"));
	}
}
