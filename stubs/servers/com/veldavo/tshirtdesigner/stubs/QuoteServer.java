package com.veldavo.tshirtdesigner.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the quote server (https://quotes.example/quote.json), which can't be had here.
 * Runs in the test JVM on a free loopback port and answers every GET with the price list in
 * stubs/servers/quote.json (read anew per request, relative to the project root), or with the
 * body a test has set. Point the "quoteUrl" setting at url().
 */
public class QuoteServer {
    private HttpServer server;
    private volatile String body;

    /** Serves this text instead of the data file from now on; null goes back to the file. */
    public void setBody(String body) {
        this.body = body;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String text = body != null ? body
                    : new String(Files.readAllBytes(Paths.get("stubs/servers/quote.json")), StandardCharsets.UTF_8);
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/quote.json";
    }

    public void stop() {
        server.stop(0);
    }
}
