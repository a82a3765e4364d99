/*
 * Static HTTP helpers that the integration tests share. send builds every request against one base
 * URL. json parses the reply into a Map, and save, get and template build on these to store and
 * read print templates through the operation controller. One HttpClient and one ObjectMapper are
 * reused by all calls.
 */
package ixrano.platform6.printdesign;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Calls the app that the build starts, over HTTP, as its pages do.
 */
class AppClient {

    /**
     * Actions are appended to this path, such as OPERATION + "save" or OPERATION + "get/" + id.
     */
    static final String OPERATION = "/print/sysPrintController/operation/";

    /**
     * The base URL is taken from the app.url system property, else localhost on port 18080.
     */
    private static final String URL = System.getProperty("app.url", "http://localhost:18080");

    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * A null body sends a GET with only the Accept header. Otherwise it sends a POST, and
     * contentType must then be non-null because the builder rejects a null header value.
     */
    static HttpResponse<String> send(String path, String accept, String contentType, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(URL + path)).header("Accept", accept);
        if (body != null) {
            request.header("Content-Type", contentType).POST(HttpRequest.BodyPublishers.ofString(body));
        }
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    static HttpResponse<String> page(String path) throws Exception {
        return send(path, "text/html", null, null);
    }

    static Map<String, Object> json(String path, String contentType, String body) throws Exception {
        // A reply that is not a JSON object makes readValue throw.
        return JSON.readValue(send(path, "application/json", contentType, body).body(), Map.class);
    }

    static Map<String, Object> save(Map<String, Object> sysPrint) throws Exception {
        // The template is sent as JSON in a URL-encoded form field named data.
        String data = URLEncoder.encode(JSON.writeValueAsString(sysPrint), StandardCharsets.UTF_8);
        return json(OPERATION + "save", "application/x-www-form-urlencoded", "data=" + data);
    }

    static Map<String, Object> get(String id) throws Exception {
        // The "print" entry of the reply, or null when there is none.
        return (Map<String, Object>) json(OPERATION + "get/" + id, null, null).get("print");
    }

    /**
     * A random printTempCode gives each call a fresh code. A null markup leaves formContent out,
     * and otherwise formContent holds the Base64 of its UTF-8 bytes.
     */
    static Map<String, Object> template(String resourceId, String printType, String markup) {
        Map<String, Object> sysPrint = new HashMap<>();
        sysPrint.put("printTempName", "name");
        sysPrint.put("printTempCode", UUID.randomUUID().toString());
        sysPrint.put("resourceId", resourceId);
        sysPrint.put("printType", printType);
        if (markup != null) {
            sysPrint.put("formContent", Base64.getEncoder().encodeToString(markup.getBytes(StandardCharsets.UTF_8)));
        }
        return sysPrint;
    }
}
