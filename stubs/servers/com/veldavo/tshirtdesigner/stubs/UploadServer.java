package com.veldavo.tshirtdesigner.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the design upload server (https://uploads.example/upload), which can't be had
 * here. Runs in the test JVM on a free loopback port and takes EmailSender's multipart/form-data
 * POST: it saves every part into a new folder under the root folder (a file part under its file
 * name, a field part under its field name), writes the e-mail the json part asks for (email_addr,
 * email_text) into that folder as email.txt, and answers "OK 333,folder," as
 * DesignUploader.processResponse reads it. A request it cannot use gets "ERROR,,reason,". Point
 * the "uploadUrl" setting at url().
 */
public class UploadServer {
    private final File root;
    private HttpServer server;
    private volatile boolean refusing;

    public UploadServer(File root) {
        this.root = root;
    }

    /** Only tests call this: while on, every upload gets an ERROR answer and nothing is saved. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer;
            try {
                answer = "OK 333," + save(exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestBody().readAllBytes()) + ",";
            } catch (IOException e) {
                answer = "ERROR,," + e.getMessage() + ",";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    public void stop() {
        server.stop(0);
    }

    /** Parses and stores one upload; returns the new folder's name. */
    private String save(String contentType, byte[] body) throws IOException {
        if (refusing) {
            throw new IOException("upload refused");
        }
        String type = contentType == null ? "" : contentType;
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundary.find()) {
            throw new IOException("not a multipart request");
        }
        // Each part follows CRLF--boundary; the body's first delimiter has no CRLF before it.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delim = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEndMark = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        String json = null;
        int pos = indexOf(data, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < data.length
                && !(data[pos + delim.length] == '-' && data[pos + delim.length + 1] == '-')) {
            int headEnd = indexOf(data, headEndMark, pos + delim.length);
            int next = headEnd < 0 ? -1 : indexOf(data, delim, headEnd + 4);
            if (next < 0) {
                throw new IOException("unreadable multipart body");
            }
            String head = new String(data, pos + delim.length, headEnd - pos - delim.length, StandardCharsets.UTF_8);
            String name = param(head, "name");
            String fileName = param(head, "filename");
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            if (fileName != null) {
                parts.put(new File(fileName).getName(), content);
            } else if (name != null) {
                parts.put(name, content);
                if (name.equals("json")) {
                    json = new String(content, StandardCharsets.UTF_8);
                }
            }
            pos = next;
        }
        if (pos < 0 || parts.isEmpty()) {
            throw new IOException("unreadable multipart body");
        }
        if (json == null) {
            throw new IOException("no json part");
        }
        String email;
        try {
            JSONObject request = new JSONObject(json);
            email = "To: " + request.getString("email_addr") + "\n\n" + request.getString("email_text") + "\n";
        } catch (JSONException e) {
            throw new IOException("unreadable json part");
        }

        Files.createDirectories(root.toPath());
        File folder = Files.createTempDirectory(root.toPath(), "design-").toFile();
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            Files.write(new File(folder, part.getKey()).toPath(), part.getValue());
        }
        Files.write(new File(folder, "email.txt").toPath(), email.getBytes(StandardCharsets.UTF_8));
        return folder.getName();
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
