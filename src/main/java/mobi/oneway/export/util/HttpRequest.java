/*
 * Fluent holder for a URL, HTTP method and timeout, with constants for POST, GET, HEAD, a JSON
 * content type and a 15-second timeout value. Each setter returns this so calls can be chained
 * before execute.
 */
package mobi.oneway.export.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpRequest {
    static final String METHOD_POST = "POST";
    static final String METHOD_GET = "GET";
    static final String METHOD_HEAD = "HEAD";
    static final String HEADER_CONTENT_TYPE = "Content-Type";
    static final String CONTENT_TYPE_JSON = "application/json";
    static final long TIMEOUT_MS = 15000;

    private String url;
    private String method;
    private long timeout;

    public JSONObject execute() {
        JSONObject result = new JSONObject();

        // execute sets the method to GET on every call, replacing any value given earlier to
        // setMethod.
        setMethod(METHOD_GET);

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The JSONObject created at the start is returned with no fields added, whether or not
        // opening the connection threw.
        return result;
    }

    public HttpRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest setMethod(String method) {
        this.method = method;
        return this;
    }
}
