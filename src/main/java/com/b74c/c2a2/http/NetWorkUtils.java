/*
 * Blocking HTTP helpers built on HttpURLConnection for GET and POST, returning either text or raw
 * bytes. Each returns a NetResponse holding the body, status code, message and requested URL. An
 * HttpGroup supplies query parameters (used by the GET variants and joined by kvParamsToUrl),
 * headers, timeouts and the POST body. HTTPS connections get a TLS context built on
 * SimpleX509TrustManager, which passes server checks to the platform's default trust manager, plus
 * strict hostname checking. Failures do not throw: any Throwable becomes a response with code
 * -404, and the connection is released in finally.
 */
package com.b74c.c2a2.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.IOUtils;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 网络请求工具类
 */
public class NetWorkUtils {

    public static NetResponse<String> httpUrlGet(String httpUrl, HttpGroup httpGroup) {
        HttpURLConnection conn = null;
        NetResponse<String> netResponse = null;
        StringBuilder sb = new StringBuilder();
        String reqUrl = httpUrl;
        try {
            // A null reqParams or reqHeaders list is skipped. A null httpGroup throws inside the
            // try and comes back as a -404 response.
            ArrayList<KVParams<String>> params = httpGroup.reqParams, headers = httpGroup.reqHeaders;
            if (params != null) {
                String paramsStr = kvParamsToUrl(params);
                // An empty list yields an empty string, so no bare '?' is added. httpUrl should
                // carry no query of its own, because a second '?' would be appended after it.
                if (paramsStr.length() > 0) {
                    reqUrl += '?' + paramsStr;
                }
            }

            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();

            // Plain http URLs skip this block. The null keystore makes the trust manager use the
            // platform's default trust store.
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection connection = (HttpsURLConnection) conn;
                // 创建SSLContext
                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManager[] tm = new TrustManager[] { new SimpleX509TrustManager(null) };
                // 初始化
                sslContext.init(null, tm, new SecureRandom());
                // 获取SSLSocketFactory对象
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            }

            // Both values are in milliseconds, and 0 means no timeout at all.
            conn.setConnectTimeout(httpGroup.connectTimeout);
            conn.setReadTimeout(httpGroup.readTimeout);

            // Headers are set before connect because request properties cannot be changed once the
            // connection is open.
            if (headers != null) {
                for (KVParams<String> param : headers) {
                    conn.setRequestProperty(param.key, param.value);
                }
            }

            conn.connect();
            // getResponseCode sends the request and waits for the status line; a connect or read
            // timeout ends up in the catch below.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readByte;
                while ((readByte = inputStream.read(buffer)) != -1) {
                    body.write(buffer, 0, readByte);
                }
                inputStream.close();
                // decode once so multi-byte characters split across reads stay intact
                sb.append(new String(body.toByteArray(), "utf-8"));
                netResponse = new NetResponse<String>(sb.toString(), HttpURLConnection.HTTP_OK, "", reqUrl);
            } else {
                netResponse = new NetResponse<String>(sb.toString(), conn.getResponseCode(), conn.getResponseMessage(), reqUrl);
            }

        }
        catch (Throwable e) {
            Log.e("http", reqUrl);
            // -404 separates a local failure (malformed URL, timeout, TLS rejection, I/O error)
            // from a status sent by a server. The message can be null for some exceptions.
            netResponse = new NetResponse<String>(sb.toString(), -404, e.getMessage(), reqUrl);
        }
        finally {
            // Runs on every path, including after an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return netResponse;
    }

    /**
     * Byte variant. A 200 body is returned raw. A 301 or 302 is followed by recursing on the
     * Location header with the same headers and timeouts; the query parameters are not added to
     * it again. Other 3xx codes are returned as they are.
     */
    public static NetResponse<byte[]> httpUrlGetBytes(String httpUrl, HttpGroup httpGroup) {
        HttpURLConnection conn = null;
        NetResponse<byte[]> netResponse = null;
        ByteArrayOutputStream byteArrayStream = null;
        String reqUrl = httpUrl;
        int httpCode;
        InputStream inputStream = null;

        try {
            ArrayList<KVParams<String>> params = httpGroup.reqParams, headers = httpGroup.reqHeaders;
            if (params != null) {
                String paramsStr = kvParamsToUrl(params);
                if (paramsStr.length() > 0) {
                    reqUrl += '?' + paramsStr;
                }
            }

            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();

            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection connection = (HttpsURLConnection) conn;
                // 创建SSLContext
                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManager[] tm = new TrustManager[] { new SimpleX509TrustManager(null) };
                // 初始化
                sslContext.init(null, tm, new SecureRandom());
                // 获取SSLSocketFactory对象
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            }

            conn.setConnectTimeout(httpGroup.connectTimeout);
            conn.setReadTimeout(httpGroup.readTimeout);

            if (headers != null) {
                for (KVParams<String> param : headers) {
                    conn.setRequestProperty(param.key, param.value);
                }
            }

            conn.connect();
            // The status is stored for the redirect check. The second getResponseCode call returns
            // the cached value and does not send another request.
            httpCode = conn.getResponseCode();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                byteArrayStream = new ByteArrayOutputStream();
                inputStream = conn.getInputStream();
                // The whole body is held in memory, so a large download needs a matching amount of
                // heap.
                IOUtils.copy(inputStream, byteArrayStream);
                inputStream.close();
                byteArrayStream.close();
                netResponse = new NetResponse<byte[]>(byteArrayStream.toByteArray(), HttpURLConnection.HTTP_OK, "", reqUrl);
            }
            else {
                // By default the connection follows redirects within one protocol itself. A
                // 301/302 therefore usually arrives here when the target switches protocol, for
                // example from https to http.
                if (httpCode == HttpURLConnection.HTTP_MOVED_PERM || httpCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    String location = conn.getHeaderField("Location");
                    // 重定向
                    IOUtils.close(conn);
                    // The Location is the whole URL to fetch, query included.
                    HttpGroup redirectGroup = new HttpGroup();
                    redirectGroup.reqHeaders = headers;
                    redirectGroup.connectTimeout = httpGroup.connectTimeout;
                    redirectGroup.readTimeout = httpGroup.readTimeout;
                    netResponse = httpUrlGetBytes(location, redirectGroup);
                }
                else {
                    // The body here is null, not empty as in the string variants, so callers must
                    // check the code before using it.
                    netResponse = new NetResponse<byte[]>(null, conn.getResponseCode(), conn.getResponseMessage(), reqUrl);
                }
            }
        }
        catch (Throwable e) {

            Log.e("http", reqUrl);
            netResponse = new NetResponse<byte[]>(null, -404, e.getMessage(), reqUrl);
        }
        finally {
            // IOUtils.close disconnects the connection and tolerates null, which covers a failure
            // before openConnection. closeQuietly ignores null and already closed streams.
            IOUtils.close(conn);
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(byteArrayStream);
        }

        return netResponse;
    }

    /**
     * Sends httpGroup.data labelled as UTF-8 JSON and returns the reply the way httpUrlGet does;
     * reqParams is ignored. On 301/302 the same group, body included, is posted again to the
     * Location URL. The returned reqUrl is then the final URL, not the first one.
     */
    public static NetResponse<String> httpUrlPost(String httpUrl, HttpGroup httpGroup) {
        HttpURLConnection conn = null;
        NetResponse<String> netResponse = null;
        StringBuilder sb = new StringBuilder();
        String reqUrl = httpUrl;
        int httpCode;

        try {
            ArrayList<KVParams<String>> headers = httpGroup.reqHeaders;

            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();

            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection connection = (HttpsURLConnection) conn;
                // 创建SSLContext
                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManager[] tm = new TrustManager[] { new SimpleX509TrustManager(null) };
                // 初始化
                sslContext.init(null, tm, new SecureRandom());
                // 获取SSLSocketFactory对象
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            }

            conn.setConnectTimeout(httpGroup.connectTimeout);
            conn.setReadTimeout(httpGroup.readTimeout);
            conn.setDoOutput(true);
            // A redirect followed by the connection itself would lose the POST; the code below
            // posts again.
            conn.setInstanceFollowRedirects(false);
            // This is set before the caller's headers, so a content-type entry among them replaces
            // it.
            conn.setRequestProperty("content-type", "application/json;charset=utf-8");

            if (headers != null) {
                for (KVParams<String> param : headers) {
                    conn.setRequestProperty(param.key, param.value);
                }
            }

            InputStream inputStream;
            StringPart sp = new StringPart();
            sp.append(httpGroup.data);
            // With doOutput set and no method chosen, HttpURLConnection sends the request as POST
            // once the output stream is requested.
            conn.connect();
            OutputStream outStream = conn.getOutputStream();
            inputStream = sp.toInputStream();

            int readed;
            // Copies in 64 KB chunks until read returns -1 at the end of the body.
            byte buf[] = new byte[65536];
            readed = inputStream.read(buf);
            while (readed > 0) {
                outStream.write(buf, 0, readed);
                readed = inputStream.read(buf);
            }

            outStream.flush();
            inputStream.close();
            outStream.close();

            // The status is read only after the output stream is closed, so the whole body has
            // gone into the request by then.
            httpCode = conn.getResponseCode();
            if (httpCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int readByte;
                while ((readByte = inputStream.read(buffer)) != -1) {
                    body.write(buffer, 0, readByte);
                }
                inputStream.close();
                // decode once so multi-byte characters split across reads stay intact
                sb.append(new String(body.toByteArray(), "utf-8"));
                netResponse = new NetResponse<String>(sb.toString(), HttpURLConnection.HTTP_OK, "", reqUrl);

            }
            else {
                if (httpCode == HttpURLConnection.HTTP_MOVED_PERM || httpCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    // A missing Location header gives null, and the recursive call then ends in
                    // its own catch with -404.
                    String location = conn.getHeaderField("Location");
                    // 重定向
                    IOUtils.close(conn);
                    netResponse = httpUrlPost(location, httpGroup);
                }
                else {
                    netResponse = new NetResponse<String>(sb.toString(), conn.getResponseCode(), conn.getResponseMessage(), reqUrl);
                }
            }

        }

        catch (Throwable e) {
            Log.e("http", reqUrl);
            netResponse = new NetResponse<String>(sb.toString(), -404, e.getMessage(), reqUrl);
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return netResponse;
    }

    /**
     * Posts httpGroup.data labelled as text/plain and returns the raw bytes of a 200 reply; other
     * statuses give a null body. Parsing, TLS and error handling match httpUrlPost.
     */
    public static NetResponse<byte[]> httpUrlPostByte(String httpUrl, HttpGroup httpGroup) {
        HttpURLConnection conn = null;
        NetResponse<byte[]> netResponse = null;
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream byteArrayStream = null;
        String reqUrl = httpUrl;
        int httpCode;

        try {
            ArrayList<KVParams<String>> headers = httpGroup.reqHeaders;

            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();

            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection connection = (HttpsURLConnection) conn;
                // 创建SSLContext
                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManager[] tm = new TrustManager[] { new SimpleX509TrustManager(null) };
                // 初始化
                sslContext.init(null, tm, new SecureRandom());
                // 获取SSLSocketFactory对象
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            }

            conn.setConnectTimeout(httpGroup.connectTimeout);
            conn.setReadTimeout(httpGroup.readTimeout);
            conn.setDoOutput(true);
            // As in httpUrlPost: the redirect is fetched below, with the headers.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("content-type", "text/plain");

            if (headers != null) {
                for (KVParams<String> param : headers) {
                    conn.setRequestProperty(param.key, param.value);
                }
            }

            InputStream inputStream;
            StringPart sp = new StringPart();
            sp.append(httpGroup.data);
            conn.connect();
            OutputStream outStream = conn.getOutputStream();
            inputStream = sp.toInputStream();

            int readed;
            byte buf[] = new byte[65536];
            readed = inputStream.read(buf);
            while (readed > 0) {
                outStream.write(buf, 0, readed);
                readed = inputStream.read(buf);
            }

            outStream.flush();
            inputStream.close();
            outStream.close();

            httpCode = conn.getResponseCode();
            if (httpCode == HttpURLConnection.HTTP_OK) {
                byteArrayStream = new ByteArrayOutputStream();
                inputStream = conn.getInputStream();
                IOUtils.copy(inputStream, byteArrayStream);
                inputStream.close();
                byteArrayStream.close();
                netResponse = new NetResponse<byte[]>(byteArrayStream.toByteArray(), HttpURLConnection.HTTP_OK, "", reqUrl);

            }
            else {
                if (httpCode == HttpURLConnection.HTTP_MOVED_PERM || httpCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    String location = conn.getHeaderField("Location");
                    // 重定向
                    IOUtils.close(conn);
                    // Unlike httpUrlPost, the redirect target is fetched with GET and no body. The
                    // same group is passed on, so any reqParams in it become the query string of
                    // that request.
                    netResponse = httpUrlGetBytes(location, httpGroup);
                }
                else {
                    // As in httpUrlGetBytes, a non-redirect failure status comes back with a null
                    // body.
                    netResponse = new NetResponse<byte[]>(null, conn.getResponseCode(), conn.getResponseMessage(), reqUrl);
                }
            }
        }

        catch (Throwable e) {
            Log.e("http", reqUrl);
            netResponse = new NetResponse<byte[]>(null, -404, e.getMessage(), reqUrl);
        }
        finally {
            IOUtils.close(conn);
            IOUtils.closeQuietly(byteArrayStream);
        }

        return netResponse;
    }

    /**
     * Joins the pairs as key=value with '&', form-encoding both in UTF-8, so a space becomes '+'.
     * A null value gives an empty value, a null key throws and turns the request into -404, and
     * duplicate keys are all kept in order. Example: [(q, "a b"), (n, null)] gives q=a+b&n=.
     */
    private static String kvParamsToUrl(ArrayList<KVParams<String>> kvParams) throws Throwable {
        StringBuilder stringBuilder = new StringBuilder();

        for (KVParams<String> kv : kvParams) {
            String key = URLEncoder.encode(kv.key, "utf-8");
            String value = kv.value != null ? URLEncoder.encode(kv.value, "utf-8") : "";
            if (stringBuilder.length() > 0) {
                stringBuilder.append('&');
            }
            stringBuilder.append(key).append('=').append(value);
        }

        return stringBuilder.toString();
    }

    /**
     * Wraps the first X509TrustManager from a TrustManagerFactory so server chains get the
     * platform's normal validation. If the factory cannot be set up, standardTrustManager stays
     * null and every server check fails.
     */
    public static final class SimpleX509TrustManager implements X509TrustManager {
        private X509TrustManager standardTrustManager = null;

        /**
         * With a null keystore the factory falls back to the system's default trust store; every
         * caller in this class passes null.
         */
        public SimpleX509TrustManager(KeyStore keystore) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
                factory.init(keystore);
                TrustManager[] trustManager = factory.getTrustManagers();
                if (trustManager == null || trustManager.length == 0) {
                    throw new NoSuchAlgorithmException("no trust manager found.");
                }
                // Only the first manager is used. A failed cast is caught below like any other
                // setup failure.
                this.standardTrustManager = (X509TrustManager) trustManager[0];
            }
            catch (Exception e) {
                this.standardTrustManager = null;
            }
        }

        /**
         * Called only when acting as a TLS server, which these client connections never do.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Any exception thrown here aborts the handshake, and the request methods then report
            // it as -404.
            if (chain == null) {
                throw new IllegalArgumentException("there were no certificates.");
            }
            if (this.standardTrustManager == null) {
                throw new CertificateException("there were one more certificates but no trust manager found.");
            }
            this.standardTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Advertises no issuers to the peer. This does not affect checkServerTrusted, which
            // relies on the wrapped manager.
            return new X509Certificate[0];
        }
    }

}
