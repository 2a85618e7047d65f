package com.veldavo.tshirtdesigner.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the card payment gateway (https://payments.example/chargecard), which can't be had
 * here: a real one would bill the card. Runs in the test JVM on a free loopback port, reads the
 * form POST that PaymentProcessor sends, and declines every charge ("2|1|2|reason") unless a test
 * has called setApproving(true), then it approves ("1|1|1|reason"). CardChargeTask reads field 0
 * (1 means approved) and field 3 (the message). Point the "paymentUrl" setting at url().
 */
public class PaymentGateway {
    private HttpServer server;
    private volatile boolean approving;
    private volatile Map<String, String> lastRequest;

    /** Only tests call this; the gateway declines until then. */
    public void setApproving(boolean approving) {
        this.approving = approving;
    }

    /** Form fields of the last charge request (line_items included), or null before the first. */
    public Map<String, String> lastRequest() {
        return lastRequest;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = new HashMap<String, String>();
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            lastRequest = fields;
            String answer = approving ? "1|1|1|This transaction has been approved."
                    : "2|1|2|This transaction has been declined.";
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/chargecard";
    }

    public void stop() {
        server.stop(0);
    }
}
