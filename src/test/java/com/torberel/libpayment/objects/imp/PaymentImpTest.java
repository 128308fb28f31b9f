package com.torberel.libpayment.objects.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torberel.commonobjects.JsonRequest;
import com.torberel.commonobjects.JsonResponse;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.libpayment.objects.base.PaymentTransactionsJson;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PaymentImpTest {
	private HttpServer server;
	private String seen;
	private int code;
	private String answer;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, body.length);
			exchange.getResponseBody().write(body);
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

	private JsonRequest request() {
		JsonRequest mJsonRequest = new JsonRequest((short) 1, (short) 3, 42, (short) 26);
		mJsonRequest.setFunctionId(12);
		return mJsonRequest;
	}

	@Test
	public void chargingReportsTheServersStatusAndNothingWithoutAnAnswer() {
		code = 200;
		answer = "{\"status\":3,\"resultmsg\":\"Tài khoản không đủ xu\"}";
		JsonResponse res = CustomerAppsJsonImp.Charging(null, "", request());

		assertEquals("3", res.getStatus());
		assertEquals("Tài khoản không đủ xu", res.getResultmsg());
		assertTrue(seen, seen.startsWith("/jsonservices/PaymentService.svc/CustomerApps_Charging {"));
		assertTrue(seen, seen.contains("\"MethodName\":\"CustomerApps_Charging\"")
				&& seen.contains("\"FunctionId\":12") && seen.contains("\"CustomerId\":42"));

		code = 500;
		assertNull(CustomerAppsJsonImp.Charging(null, "", request()));
	}

	@Test
	public void transactionPagesAreParsedEmptyOrMissing() {
		code = 200;
		answer = "[{\"TransactionCode\":\"SMS\",\"TransactionDesc\":\"Nạp 10.000 xu\",\"PaymentDate\":\"01/02/2014\"},"
				+ "{\"TransactionCode\":\"CARD\",\"TransactionDesc\":\"Nạp 20.000 xu\",\"PaymentDate\":\"02/02/2014\"}]";
		ArrayList<PaymentTransactionsJson> page = PaymentTransactionsJsonImp.GetByCustomerUsingPost(null, "", request(), 1, 10);

		assertEquals(2, page.size());
		assertEquals("CARD", page.get(1).getTransactionCode());
		assertEquals("Nạp 20.000 xu", page.get(1).getTransactionDesc());
		assertEquals("02/02/2014", page.get(1).getPaymentDate());
		assertTrue(seen, seen.contains("\"ParamsList\":[{\"Name\":\"PageIndex\",\"Pvalue\":\"1\"},{\"Name\":\"PageSize\",\"Pvalue\":\"10\"}]"));

		answer = "[]";
		assertEquals(0, PaymentTransactionsJsonImp.GetByCustomerUsingPost(null, "", request(), 2, 10).size());

		code = 500;
		assertNull(PaymentTransactionsJsonImp.GetByCustomerUsingPost(null, "", request(), 2, 10));
	}
}
