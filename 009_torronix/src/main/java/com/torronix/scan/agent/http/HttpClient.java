/*
 * Sends one HTTP request from a HttpRequest2 description and returns an HttpResult instead of
 * throwing. send retries failures whose reason is marked retryable, and each attempt follows up to
 * five redirects by hand. Each hop opens a fresh HttpURLConnection, either direct or through the
 * first matching proxy. The connection gets the request's TLS mode, timeouts, headers and body
 * before the response code is read. The response is then handed to the request's ResponseReader,
 * and exceptions from opening or reading are mapped to RequestFailure. A static block sets
 * JVM-wide system properties when the class loads, so it affects every connection in the process.
 */
package com.torronix.scan.agent.http;

import com.torronix.scan.agent.http.request.HttpRequest2;
import com.torronix.scan.agent.http.request.Proxy2;
import com.torronix.scan.agent.http.request.RequestBody;
import com.torronix.scan.agent.http.response.ClientContext;
import com.torronix.scan.agent.core.http.response.FailureReason;
import com.torronix.scan.agent.http.response.HttpResponse2;
import com.torronix.scan.agent.core.http.response.HttpResult;
import com.torronix.scan.agent.core.http.response.RequestFailure;
import com.torronix.scan.agent.http.response.ResponseFailure;
import com.torronix.scan.agent.http.response.ResponseIoException;
import com.torronix.util.Strings;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class HttpClient {

    static {
        //prevent connections being reused across different operations
        System.setProperty("http.keepAlive", "false");
        //allow Basic proxy authentication when tunnelling through a proxy
        System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
    }

    /**
     * The config's retry count is extra attempts, so retries = 2 allows up to three sends in
     * total.
     */
    public <T> HttpResult<T> send(HttpRequest2<T> req) {
        return sendWithRetries(req, req.config.retries);
    }

    /**
     * Example: with retries = 2 and two retryable failures, the listener is told 2 and then 1, and
     * the third result is returned whatever it is. A failure with no reason, or a reason not
     * marked retryable, is returned at once.
     */
    private static <T> HttpResult<T> sendWithRetries(HttpRequest2<T> req, int retries) {
        HttpResult<T> result = sendFollowingRedirects(req);
        if (result.isFailure() && retries > 0) {
            RequestFailure requestFailure = result.failure();
            if (requestFailure.reason != null && requestFailure.reason.retryable) {
                req.config.retryListener.onRetry(requestFailure.reason.description, retries);
                return sendWithRetries(req, retries - 1);
            }
        }
        return result;
    }

    private static <T> HttpResult<T> sendFollowingRedirects(HttpRequest2<T> req) {
        URL nextDestination = req.url;
        List<URL> route = new ArrayList<>();
        ClientContext resultContext = null;
        int maxFollow = 5;
        // The loop runs for redirects 0 through 5: one original request plus at most five followed
        // redirects.
        for (int redirects = 0; redirects <= maxFollow; redirects++) {
            route.add(nextDestination);
            // Every hop gets its own request id, and the route list keeps growing. Each context
            // holds an unmodifiable view of that same list, not a copy, so it shows the hops added
            // later too.
            resultContext = new ClientContext(nextDestination, UUID.randomUUID().toString(), Collections.unmodifiableList(route));
            try {
                return sendOnce(resultContext, req);
            } catch (HttpRetryException e) {
                String locationHeader = e.getLocation();
                if (locationHeader == null) {
                    IOException e1 = new IOException("Response was a redirect without a location header");
                    return fromFailure(failureOf(resultContext, e1));
                }
                try {
                    // The Location value must be an absolute URL; a relative value has no
                    // protocol, so new URL throws and the request ends with the "invalid" failure.
                    nextDestination = new URL(locationHeader);
                } catch (MalformedURLException e1) {
                    return fromFailure(
                        failureOf(resultContext, new IOException("Response redirection location is invalid: " + e1.getMessage()))
                    );
                }
            }
        }

        // This is reached only when the sixth response in a row is also a redirect.
        IOException e = new IOException("Maximum number of redirects reached following " + req.url.toString());
        return fromFailure(failureOf(resultContext, e));
    }



    private static <T> HttpResult<T> sendOnce(
        ClientContext context,
        HttpRequest2<T> req
    ) throws HttpRetryException {
        ConnectionHandle responseHandle;
        try {
            responseHandle = openRequest(context, req);
        } catch (IOException e1) {
            return fromFailure(failureOf(context, e1));
        }
        // A redirect is passed back to sendFollowingRedirects as an HttpRetryException carrying
        // the Location header. The connection is disconnected first because its body is never
        // read.
        if (isRedirectCode(responseHandle.code)) {
            String location = responseHandle.connection.getHeaderField("Location");
            responseHandle.connection.disconnect();
            throw new HttpRetryException(responseHandle.message, responseHandle.code, location);
        }
        // The response is closed by try-with-resources whether the reader returns or throws.
        // ResponseFailure keeps its own reason, ResponseIoException has its cause wrapped as a
        // failure reason, and any other exception, such as a parse error, is stored on the failure
        // as it stands.
        try (HttpResponse2 response = new HttpResponse2(context, responseHandle.code, responseHandle.connection)) {
            return HttpResult.success(context, req.responseReader.read(response));
        } catch (ResponseFailure e) {
            return fromFailure(RequestFailure.of(context, e.reason()));
        } catch (ResponseIoException e) {
            return fromFailure(failureOf(context, e.cause()));
        } catch (Exception e) {
            return fromFailure(RequestFailure.of(context, e));
        }
    }

    /**
     * Carries the open connection together with the status line already read, so sendOnce can test
     * for a redirect before any body is consumed.
     */
    static final class ConnectionHandle {
        final HttpURLConnection connection;
        final int code;
        final String message;
        ConnectionHandle(HttpURLConnection connection, int code, String message) {
            this.code = code;
            this.message = message;
            this.connection = connection;
        }
    }




    private static RequestFailure failureOf(ClientContext context, Exception e) {
        return RequestFailure.of(context, FailureReason.of(e));
    }

    private static <T> HttpResult<T> fromFailure(RequestFailure requestFailure) {
        return HttpResult.failure(requestFailure);
    }


    private static ConnectionHandle openRequest(ClientContext context, HttpRequest2<?> request) throws IOException {
        return selectConfigurer(context.url, request.config.proxies)
            .request(con -> {
                TlsMode.of(request.config.httpsRequiresTrust).apply((HttpURLConnection) con);
                // Automatic redirects are turned off so 3xx codes reach isRedirectCode and the hop
                // limit in sendFollowingRedirects applies.
                con.setInstanceFollowRedirects(false);
                // The connect timeout is fixed at 3 s, while the read timeout comes from the
                // request config.
                con.setConnectTimeout(3_000);
                con.setReadTimeout((int) request.config.readTimeout.toMillis());
                con.setUseCaches(false);
                con.setRequestMethod(request.method.name());
                // These are added before the config headers, and addRequestProperty appends rather
                // than replaces, so a config header with the same name becomes an extra value.
                con.addRequestProperty("X-Request-Id", context.requestId);
                con.addRequestProperty("Accept-Encoding", "gzip");
                request.config.headers.forEach(con::addRequestProperty);
                if (request.body.isPresent()) {
                    RequestBody body = request.body.get();
                    con.addRequestProperty("Content-Type", body.contentType);
                    con.setDoOutput(true);
                    // Fixed-length streaming sends a Content-Length taken from the body instead of
                    // buffering the whole body in memory.
                    con.setFixedLengthStreamingMode(body.content.length());
                    try (OutputStream os = con.getOutputStream()) {
                        body.content.writeTo(os);
                    }
                } else if (request.method.mayHaveBody) {
                    con.setDoOutput(true);
                    con.getOutputStream().close();
                }
            });
    }

    /**
     * Only these five codes count as redirects; 300 and 304 go to the ResponseReader like any
     * other code.
     */
    private static boolean isRedirectCode(int responseCode) {
        return responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308;
    }

    @SuppressFBWarnings(value = {"SECWHV", "SECWTM"}, justification = "Using untrusted SSL is an explicit opt-in")
    public enum TlsMode {
        REQUIRED(false),
        NOT_REQUIRED(true);

        private final SSLSocketFactory sslSocketFactory;
        private final boolean allowUntrusted;

        private static final HostnameVerifier trustAllHostnames = (hostname, session) -> true;

        static TlsMode of(boolean required) {
            return required ? REQUIRED : NOT_REQUIRED;
        }

        TlsMode(boolean allowUntrusted) {
            this.allowUntrusted = allowUntrusted;
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, this.allowUntrusted ? trustAllManagers() : null, null);
                this.sslSocketFactory = sc.getSocketFactory();
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

        public void apply (HttpURLConnection connection) {
            if (connection instanceof HttpsURLConnection) {
                configureConnection((HttpsURLConnection) connection);
            }
        }

        private void configureConnection (HttpsURLConnection connection) {
            connection.setSSLSocketFactory(sslSocketFactory);
            if (allowUntrusted) {
                connection.setHostnameVerifier(trustAllHostnames);
            }
        }

        private static TrustManager[] trustAllManagers() {
             return new TrustManager[]{
                 new X509TrustManager() {
                     @Override
                     public X509Certificate[] getAcceptedIssuers() { return null; }
                     @Override
                     public void checkClientTrusted(X509Certificate[] certs, String authType) { }
                     @Override
                     public void checkServerTrusted(X509Certificate[] certs, String authType) { }
                 }
             };
        }
    }

    /**
     * Proxies are tried in list order and the first one whose matches accepts the URL is used;
     * with no match, or an empty list, the connection is opened directly.
     */
    private static ConnectionAction selectConfigurer(URL url, List<Proxy2> proxies) {
        for (Proxy2 proxy : proxies) {
            if (proxy.matches(url)) {
                return proxyConfigurer(url, proxy);
            }
        }
        return directConfigurer(url);
    }

    private static ConnectionAction directConfigurer(URL url) {
        return configurer -> execute(openConnection(url, Proxy.NO_PROXY), configurer);
    }

    @SuppressFBWarnings(value = "SECSSSRFUC", justification = "Provided url is controlled")
    private static HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return asHttpConnection(url.openConnection(proxy));
    }

    private static ConnectionAction proxyConfigurer(URL url, Proxy2 proxy) {
        // HTTPS through a proxy is tunnelled, so credentials go through the JVM-wide
        // Authenticator, which the static block allows to use Basic. Plain HTTP gets a
        // Proxy-Authorization header on the request itself.
        return isHttps(url) ? authenticatingProxyConfigurer(url, proxy) : basicAuthProxyConfigurer(url, proxy);
    }

    /**
     * Example: username "u" with a null password encodes "u:" and sends "Proxy-Authorization:
     * Basic dTo=". With no username, no header is sent.
     */
    private static ConnectionAction basicAuthProxyConfigurer(URL url, Proxy2 proxy) {
        return configurer -> {
            HttpURLConnection connection = openProxiedConnection(url, proxy);
            if (!Strings.isNullOrEmpty(proxy.username)) {
                byte[] base64Creds = Base64.getEncoder().encode((proxy.username + ":" + Strings.nullToEmpty(proxy.password)).getBytes());
                connection.addRequestProperty("Proxy-Authorization", "Basic " + new String(base64Creds, StandardCharsets.UTF_8));
            }
            return execute(connection, configurer);
        };
    }

    /**
     * Authenticator.setDefault is process-wide, so this lock keeps each tunnelled request's
     * authenticator in place from connect until it is cleared, without another request replacing
     * it.
     */
    private static final Object AUTHENTICATOR_LOCK = new Object();

    private static ConnectionAction authenticatingProxyConfigurer(URL url, Proxy2 proxy) {
        return configurer -> {
          synchronized (AUTHENTICATOR_LOCK) {
            if (!Strings.isNullOrEmpty(proxy.username)) {
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        // Answering only proxy challenges keeps the proxy credentials from being
                        // offered to the target server.
                        if (getRequestorType() != Authenticator.RequestorType.PROXY) {
                            return null;
                        }
                        return new PasswordAuthentication(proxy.username, Strings.nullToEmpty(proxy.password).toCharArray());
                    }
                });
            }
            try {
                return execute(openProxiedConnection(url, proxy), configurer);
            } finally {
                // The default authenticator is cleared after every proxied HTTPS request, even
                // when none was installed because the username was empty.
                Authenticator.setDefault(null);
            }
          }
        };
    }

    /**
     * The configurer must run before connect, because request method, headers and output settings
     * cannot be changed once connected. getResponseCode then waits for the status line.
     */
    private static ConnectionHandle execute(HttpURLConnection connection, ConnectionAction.ConnectionConfigurer configurer) throws IOException {
        configurer.configure(connection);
        connection.connect();
        return new ConnectionHandle(connection, connection.getResponseCode(), connection.getResponseMessage());
    }

    private static HttpURLConnection openProxiedConnection(URL url, Proxy2 proxy) throws IOException {
        return openConnection(url, new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port)));
    }

    private static boolean isHttps(URL url) {
        return "https".equals(url.getProtocol());
    }

    /**
     * A URL whose scheme is not HTTP or HTTPS yields a non-HTTP connection and is rejected here
     * with IllegalStateException, which is not an IOException.
     */
    private static HttpURLConnection asHttpConnection(URLConnection connection) {
        if (!(connection instanceof HttpURLConnection)) {
            throw new IllegalStateException("Expected HttpUrlConnection");
        }
        return (HttpURLConnection) connection;
    }

    interface ConnectionAction {
        ConnectionHandle request(ConnectionConfigurer execute) throws IOException;

        interface ConnectionConfigurer {
            void configure(HttpURLConnection connection) throws IOException;
        }
    }
}
