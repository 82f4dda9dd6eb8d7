/*
 * Test HTTP server on the loopback address: every request, whatever its path, gets the same status
 * and body and is queued as text for take to return in arrival order.
 */
package com.solvonex.fitment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A server of the test's own on 127.0.0.1: answers every request with one status and body, and records them. */
public class LocalServer implements AutoCloseable {

	private final HttpServer server;
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();

	public LocalServer(int status, byte[] body) throws IOException {
		// Port 0 picks a free port, read back in url; backlog 0 leaves the queue length to the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Recorded before the reply goes out, so once the client has its answer the request is
			// already in the queue.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + sent);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public LocalServer(int status, String body) throws IOException {
		this(status, body.getBytes(StandardCharsets.UTF_8));
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** the next request: "METHOD /path body" */
	public String take() throws InterruptedException {
		// Waits up to 10 seconds and turns a missing request into a test failure rather than a
		// null.
		String request = requests.poll(10, TimeUnit.SECONDS);
		if (request == null) {
			throw new AssertionError("no request came");
		}
		return request;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
