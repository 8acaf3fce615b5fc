package com.b74c.c2a2.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** GET, GET bytes, POST and POST bytes against a real HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {
    /**
     * Holds non-ASCII characters, so a body equals TEXT only if it was decoded as UTF-8.
     */
    private static final String TEXT = "héllo 世界";
    private static final byte[] BODY = TEXT.getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String base;
    /** What /ok received: method, query, X-Token, Content-Type and body, a line each. */
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 means the default. base is built
        // from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so answer handles /ok, /slow, the redirects and
        // unknown paths alike.
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The body is read whole before any reply, so a POST body is captured and its stream
        // drained, even on a redirect.
        byte[] request = exchange.getRequestBody().readAllBytes();
        if (path.equals("/ok")) {
            // One line per /ok request. A missing query, header or Content-Type shows as null, and
            // an empty body leaves a trailing space: a plain GET gives "GET null t1 null ".
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Token") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(request, StandardCharsets.UTF_8));
            // The length is known, so the reply is sent with a fixed length.
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
            return;
        }
        if (path.equals("/slow")) {
            try {
                // After the one-second wait, /slow falls through to the 404 below. With a 100 ms
                // read timeout, the client gives up first.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }
        // /301 and /302 send the client on to /ok, keeping the query; anything else is not found.
        int code = path.equals("/301") ? 301 : path.equals("/302") ? 302 : 404;
        String query = exchange.getRequestURI().getRawQuery();
        // Location is set on a 404 as well, but it has no effect there.
        exchange.getResponseHeaders().add("Location", base + "/ok" + (query == null ? "" : "?" + query));
        // A length of -1 sends the status with no body.
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    /**
     * data is the request body for the POST helpers; the GET tests pass null.
     */
    private static HttpGroup group(String data) {
        HttpGroup group = new HttpGroup();
        group.reqHeaders.add(new KVParams<>("X-Token", "t1"));
        group.connectTimeout = 2000;
        group.readTimeout = 2000;
        group.data = data;
        return group;
    }

    @Test
    public void getSendsQueryAndHeadersAndGivesTheText() {
        HttpGroup group = group(null);
        // "a b&é" goes out as q=a+b%26%C3%A9: the space becomes +, & becomes %26 and é becomes its
        // two UTF-8 bytes. A null value still sends its name, as k=.
        group.reqParams.add(new KVParams<>("q", "a b&é"));
        group.reqParams.add(new KVParams<>("k", null));
        NetResponse<String> response = NetWorkUtils.httpUrlGet(base + "/ok", group);
        assertEquals(200, response.code);
        assertEquals(TEXT, response.body);
        assertEquals(List.of("GET q=a+b%26%C3%A9&k= t1 null "), received);

        NetResponse<String> noParams = NetWorkUtils.httpUrlGet(base + "/ok", group(null));
        // With no params, url is the address as given, without a trailing '?'.
        assertEquals("no '?' without params", base + "/ok", noParams.url);
    }

    @Test
    public void getGivesOtherCodesAndLocalFailures() {
        // For a 404, the text GET gives the server's reason phrase and an empty body. The bytes
        // GET further down gives a null body.
        NetResponse<String> missing = NetWorkUtils.httpUrlGet(base + "/missing", group(null));
        assertEquals(404, missing.code);
        assertEquals("Not Found", missing.message);
        assertEquals("", missing.body);

        HttpGroup quick = group(null);
        quick.readTimeout = 100;
        // A read timeout, a malformed URL, a null group and a refused connection all come back as
        // code -404 rather than as an exception.
        assertEquals("read timeout", -404, NetWorkUtils.httpUrlGet(base + "/slow", quick).code);
        assertEquals("bad URL", -404, NetWorkUtils.httpUrlGet("no url", group(null)).code);
        assertEquals("null group", -404, NetWorkUtils.httpUrlGet(base + "/ok", null).code);
        stopServer();
        assertEquals("refused", -404, NetWorkUtils.httpUrlGet(base + "/ok", group(null)).code);
    }

    @Test
    public void getBytesFollowsRedirects() {
        // Both redirects are followed to /ok. Only /ok records lines, so each redirect shows up as
        // one GET with no query.
        NetResponse<byte[]> response = NetWorkUtils.httpUrlGetBytes(base + "/301", group(null));
        assertArrayEquals(BODY, response.body);
        assertArrayEquals(BODY, NetWorkUtils.httpUrlGetBytes(base + "/302", group(null)).body);
        assertEquals(List.of("GET null t1 null ", "GET null t1 null "), received);
        NetResponse<byte[]> missing = NetWorkUtils.httpUrlGetBytes(base + "/missing", group(null));
        assertEquals(404, missing.code);
        assertNull(missing.body);
    }

    @Test
    public void getBytesSendsTheQueryOnceToARedirectThatKeepsIt() {
        HttpGroup group = group(null);
        group.reqParams.add(new KVParams<>("q", "1"));
        // The connection follows same-protocol redirects itself; the code's own path runs as it
        // does for a redirect to another protocol.
        HttpURLConnection.setFollowRedirects(false);
        // setFollowRedirects is a static setting for every later HttpURLConnection, so finally
        // restores it even when the assertion fails.
        try {
            assertArrayEquals(BODY, NetWorkUtils.httpUrlGetBytes(base + "/302", group).body);
        } finally {
            HttpURLConnection.setFollowRedirects(true);
        }
        // Exactly one line with q=1 is expected. The Location already carries the query, so it is
        // not appended a second time.
        assertEquals(List.of("GET q=1 t1 null "), received);
    }

    @Test
    public void postSendsJsonAndPostsAgainOnRedirect() {
        // Without a Content-Type from the caller, the body goes as application/json;charset=utf-8,
        // and the text/xml header below replaces it. After 301 and 302, the request is posted
        // again with its body and X-Token.
        NetResponse<String> response = NetWorkUtils.httpUrlPost(base + "/ok", group("{\"a\":\"é\"}"));
        assertEquals(TEXT, response.body);
        NetWorkUtils.httpUrlPost(base + "/301", group("{}"));
        HttpGroup text = group("x");
        text.reqHeaders.add(new KVParams<>("Content-Type", "text/xml"));
        NetWorkUtils.httpUrlPost(base + "/302", text);
        assertEquals(List.of("POST null t1 application/json;charset=utf-8 {\"a\":\"é\"}",
                "POST null t1 application/json;charset=utf-8 {}", "POST null t1 text/xml x"), received);
    }

    @Test
    public void postBytesSendsTextAndFetchesRedirectsWithGet() {
        // The bytes POST sends its data as text/plain. The redirected requests reach /ok as GETs
        // with no body and no Content-Type.
        NetResponse<byte[]> response = NetWorkUtils.httpUrlPostByte(base + "/ok", group("raw"));
        assertArrayEquals(BODY, response.body);
        assertArrayEquals(BODY, NetWorkUtils.httpUrlPostByte(base + "/302", group("raw")).body);
        NetWorkUtils.httpUrlPostByte(base + "/301", group("raw"));
        assertEquals(List.of("POST null t1 text/plain raw", "GET null t1 null ", "GET null t1 null "), received);
    }
}
