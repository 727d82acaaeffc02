/*
 * Sends HTTP requests over plain HttpURLConnection, adding retries, manual redirect handling,
 * proxy selection and optional relaxed TLS. A call to send runs sendWithRetries, which repeats
 * sendFollowingRedirects while a failure is retryable. sendFollowingRedirects follows up to five
 * redirects by catching the HttpRetryException that executeRequest throws for redirect codes.
 * executeRequest gets a ResponseHandle from connect, which picks a RequestExecutor (direct, proxy
 * header or global Authenticator) and passes it a configurer that sets TLS, timeouts, headers and
 * body before connecting. Transport, HTTP and reader failures come back as failed HttpResult
 * values.
 */
package com.torronix.scan.agent.http2;

import com.torronix.scan.agent.remote.http.request.HttpRequest;
import com.torronix.scan.agent.remote.http.request.ProxySettings;
import com.torronix.scan.agent.remote.http.request.RequestBody;
import com.torronix.scan.agent.remote.http.response.HttpFailureException;
import com.torronix.scan.agent.remote.http.response.HttpResponse;
import com.torronix.scan.agent.remote.http.response.HttpResult;
import com.torronix.scan.agent.remote.http.response.NetworkError;
import com.torronix.scan.agent.remote.http.response.NetworkException;
import com.torronix.scan.agent.remote.http.response.RequestFailure;
import com.torronix.scan.agent.remote.http.response.ResultContext;
import com.torronix.util.TextUtils;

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

/**
 * HTTP client that uses a "naked" {@link HttpURLConnection}.
 */
public final class ScanHttpClient {

    // Disable keep-alive and allow Basic authentication when tunneling through a proxy
    static {
        // Both properties apply to the whole JVM from the moment this class is initialized, so
        // they also change every other HttpURLConnection in the process; with keep-alive off, each
        // request opens a fresh connection.
        System.setProperty("http.keepAlive", "false");
        System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
    }

    /**
     * The retry count comes from the request's config; a value of 2 allows up to three attempts in
     * all.
     */
    public <T> HttpResult<T> send(HttpRequest<T> request) {
        return sendWithRetries(request, request.config.retries);
    }

    /**
     * Retries recursively, but only when the failure's error is non-null and flagged retryable;
     * any other failure returns at once. The listener sees the remaining count before it is
     * decremented, so with retries=2 it is told 2 and then 1. Each retry starts again from the
     * original URL, so any redirects are followed again.
     */
    private static <T> HttpResult<T> sendWithRetries(HttpRequest<T> request, int retries) {
        HttpResult<T> result = sendFollowingRedirects(request);
        if (result.isFailure() && retries > 0) {
            RequestFailure requestFailure = result.failure();
            if (requestFailure.error != null && requestFailure.error.retryable) {
                request.config.retryListener.onRetry(requestFailure.error.reason, retries);
                retries -= 1;
                return sendWithRetries(request, retries);
            }
        }

        return result;
    }

    /**
     * Maximum number of redirect responses to follow.
     */
    private static final int MAXIMUM_REDIRECTS = 5;

    /**
     * Redirects are followed here because the connection's own redirect handling is turned off, so
     * each hop gets its own ResultContext with a fresh request id and the route so far. With the
     * limit of 5, the loop makes up to six requests (redirectCount 0 to 5). If the sixth answer is
     * still a redirect, the loop ends and the failure is reported against the last hop's context.
     * The same method, headers and body are sent to every location.
     */
    private static <T> HttpResult<T> sendFollowingRedirects(HttpRequest<T> request) {
        URL nextDestination = request.url;
        List<URL> route = new ArrayList<>();

        ResultContext resultContext = null;

        for (int redirectCount = 0; redirectCount <= MAXIMUM_REDIRECTS; redirectCount++) {
            route.add(nextDestination);
            resultContext = new ResultContext(
                nextDestination,
                UUID.randomUUID().toString(),
                Collections.unmodifiableList(route)
            );
            try {
                return executeRequest(resultContext, request);
            } catch (HttpRetryException e) {
                // A redirect without a Location header ends the chain as a network failure rather
                // than requesting the same URL again.
                String locationHeader = e.getLocation();
                if (locationHeader == null) {
                    IOException e1 = new IOException("Response was a redirect without a location header");
                    return failedResult(failureFor(resultContext, e1));
                }
                try {
                    // Relative locations are resolved against the current destination
                    nextDestination = new URL(nextDestination, locationHeader);
                } catch (MalformedURLException e1) {
                    return failedResult(failureFor(resultContext, new IOException("Response redirection location is invalid: " + e1.getMessage())));
                }
            }
        }
        IOException e = new IOException("Maximum number of redirects reached following " + request.url.toString());
        return failedResult(failureFor(resultContext, e));
    }

    /**
     * A redirect response leaves as an HttpRetryException carrying the code, reason phrase and
     * Location, after the connection is disconnected; every other outcome becomes an HttpResult.
     * Connect errors and reader NetworkExceptions map through NetworkError, an
     * HttpFailureException becomes an HTTP error, and any other exception thrown by the reader
     * becomes a generic failure.
     */
    private static <T> HttpResult<T> executeRequest(ResultContext context, HttpRequest<T> request) throws HttpRetryException {
        ResponseHandle responseHandle;
        try {
            responseHandle = connect(context, request);
        } catch (IOException e) {
            return failedResult(failureFor(context, e));
        }

        if (isRedirect(responseHandle.code)) {
            String location = responseHandle.connection.getHeaderField("Location");
            responseHandle.connection.disconnect();
            throw new HttpRetryException(responseHandle.message, responseHandle.code, location);
        }

        // Try-with-resources closes the response once the reader returns or throws, so the reader
        // must finish with the body inside read.
        try (HttpResponse response = new HttpResponse(context, responseHandle.code, responseHandle.connection)) {
            return HttpResult.success(context, request.reader.read(response));
        } catch (HttpFailureException e) {
            return failedResult(RequestFailure.ofHttpError(context, e.cause()));
        } catch (NetworkException e) {
            return failedResult(failureFor(context, e.cause()));
        } catch (Exception e) {
            return failedResult(RequestFailure.ofException(context, e));
        }
    }

    /**
     * Holds a connected connection with the status code and reason phrase already read from it;
     * the connection stays open until executeRequest either disconnects it for a redirect or hands
     * it to HttpResponse.
     */
    static final class ResponseHandle {
        final HttpURLConnection connection;
        final int code;
        final String message;

        ResponseHandle(HttpURLConnection connection, int code, String message) {
            this.code = code;
            this.message = message;
            this.connection = connection;
        }
    }

    private static RequestFailure failureFor(ResultContext context, Exception e) {
        return RequestFailure.of(context, NetworkError.from(e));
    }

    private static <T> HttpResult<T> failedResult(RequestFailure failure) {
        return HttpResult.ofFailure(failure);
    }

    /**
     * The configurer runs on a connection that is opened but not yet connected. Every request
     * property must therefore be set before the body stream is opened, because opening that stream
     * starts the request.
     */
    private static ResponseHandle connect(ResultContext context, HttpRequest<?> request) throws IOException {
        return connectVia(
            context.url,
            request.config.proxies
        ).request(con -> {
            SslMode.fromFlag(request.config.httpsRequiresTrust).configure(con);
            // With automatic redirects off, redirect responses reach isRedirect and
            // sendFollowingRedirects.
            con.setInstanceFollowRedirects(false);
            con.setConnectTimeout((int) request.config.connectTimeout.toMillis());
            con.setReadTimeout((int) request.config.readTimeout.toMillis());
            con.setUseCaches(false);
            con.setRequestMethod(request.method.name());
            con.addRequestProperty("X-Request-Id", context.requestId);
            con.addRequestProperty("Accept-Encoding", "gzip");
            request.config.headers.forEach(con::addRequestProperty);

            // Fixed-length streaming sends the body without buffering it and takes Content-Length
            // from the content length. The body is written and the stream closed here, so the
            // request is already sent when applyAndConnect calls connect, and that call then does
            // nothing more.
            if (request.body.isPresent()) {
                RequestBody body = request.body.get();
                con.addRequestProperty("Content-Type", body.contentType);
                con.setDoOutput(true);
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
     * Treats 301, 302, 303, 307 and 308 as redirects; 304 and the other 3xx codes go to the reader
     * like any other response.
     */
    private static boolean isRedirect(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
               responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
               responseCode == HttpURLConnection.HTTP_SEE_OTHER  ||
               responseCode == 307                               || // HttpURLConnection has no constants for 307 and 308
               responseCode == 308;
    }

    /**
     * Each constant builds its own TLS socket factory once, when the enum is initialized. REQUIRED
     * uses the platform's default trust managers; NOT_REQUIRED installs a trust manager whose
     * checks accept any chain, plus a hostname verifier that accepts every host. A failed
     * SSLContext setup is rethrown unchecked, which aborts initialization of the enum.
     */
    @SuppressFBWarnings(
        value = {
            "SECWHV",
            "SECWTM"
        },
        justification = "Using untrusted SSL is an explicit opt-in"
    )
    public static enum SslMode {
        REQUIRED(false),
        NOT_REQUIRED(true);

        private final SSLSocketFactory socketFactory;
        private final boolean allowUntrusted;

        // The flag means trust is required: httpsRequiresTrust true selects REQUIRED, false
        // selects NOT_REQUIRED.
        static SslMode fromFlag(boolean required) {
            return required ? REQUIRED : NOT_REQUIRED;
        }

        SslMode(boolean allowUntrusted) {
            this.allowUntrusted = allowUntrusted;
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, this.allowUntrusted ? trustAllManagers() : null, null);
                this.socketFactory = sc.getSocketFactory();
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

        // Plain HTTP connections are left untouched.
        public void configure(HttpURLConnection connection) {
            if (connection instanceof HttpsURLConnection) {
                applySsl((HttpsURLConnection) connection);
            }
        }

        private void applySsl(HttpsURLConnection connection) {
            connection.setSSLSocketFactory(this.socketFactory);
            if(allowUntrusted) {
                connection.setHostnameVerifier(hostnameVerifier);
            }
        }

        private static final HostnameVerifier hostnameVerifier = (hostname, session) -> true;

        private static TrustManager[] trustAllManagers() {
            return new TrustManager[]{ new X509TrustManager() {
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }

                @Override
                public void checkClientTrusted(X509Certificate[] certs, String authType) {

                }

                @Override
                public void checkServerTrusted(X509Certificate[] certs, String authType) {

                }
            } };
        }

    }

    /**
     * Proxies are checked in list order and the first one that matches the URL is used. If none
     * matches, Proxy.NO_PROXY sends the connection direct and skips the JVM's default proxy
     * selector.
     */
    private static RequestExecutor connectVia(URL url, List<ProxySettings> proxies) {
        for (ProxySettings proxy : proxies) {
            if (proxy.matches(url)) {
                return connectThroughProxy(url, proxy);
            }
        }
        return connectDirect(url);
    }

    /**
     * Abstraction over making the same request with different connection modes (direct, proxied, etc).
     */
    interface RequestExecutor {

        interface ConnectionConfigurer {
            void configure(HttpURLConnection con) throws IOException;
        }

        ResponseHandle request(ConnectionConfigurer configurer) throws IOException;
    }

    private static RequestExecutor connectDirect(URL url) {
        return configurer -> applyAndConnect(openConnection(url, Proxy.NO_PROXY), configurer);
    }

    @SuppressFBWarnings(
        value = "SECSSSRFUC",
        justification = "Provided url is controlled"
    )
    private static HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return asHttpConnection(url.openConnection(proxy));
    }

    /**
     * HTTPS through an HTTP proxy is tunneled with CONNECT, and headers added to the connection go
     * to the origin rather than on the CONNECT request, so proxy credentials are supplied through
     * an Authenticator there. Plain HTTP requests reach the proxy itself and can carry a
     * Proxy-Authorization header.
     */
    private static RequestExecutor connectThroughProxy(URL url, ProxySettings proxy) {
        return isHttps(url)
            ? connectWithAuthenticator(url, proxy)
            : connectWithProxyAuth(url, proxy);
    }

    private static RequestExecutor connectWithProxyAuth(URL url, ProxySettings proxy) {
        return configurer -> {
            HttpURLConnection connection = openProxiedConnection(url, proxy);
            // Credentials are sent only when a username is set, and a null password becomes empty:
            // user a with no password encodes a: as Basic YTo=.
            if(!TextUtils.isNullOrEmpty(proxy.username)) {
                byte[] base64Creds = Base64.getEncoder().encode((proxy.username + ":" + TextUtils.nullToEmpty(proxy.password)).getBytes());
                connection.addRequestProperty("Proxy-Authorization", "Basic " + new String(base64Creds, StandardCharsets.UTF_8));
            }
            return applyAndConnect(connection, configurer);
        };
    }

    /**
     * Serializes use of the JVM-wide default Authenticator, so concurrent proxied HTTPS requests
     * cannot pick up each other's credentials.
     */
    private static final Object AUTHENTICATOR_LOCK = new Object();

    private static RequestExecutor connectWithAuthenticator(URL url, ProxySettings proxy) {
        return configurer -> {
          // The lock is held through connecting, writing any body and reading the status line. The
          // default is cleared in finally even when no username was set, so no Authenticator stays
          // installed afterwards.
          synchronized (AUTHENTICATOR_LOCK) {
            if (!TextUtils.isNullOrEmpty(proxy.username)) {
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        // Only proxy challenges receive the credentials; returning null leaves
                        // challenges from the origin server unanswered.
                        if (getRequestorType() != Authenticator.RequestorType.PROXY) {
                            return null;
                        }
                        return new PasswordAuthentication(proxy.username, TextUtils.nullToEmpty(proxy.password).toCharArray());
                    }
                });
            }
            try {
                return applyAndConnect(openProxiedConnection(url, proxy), configurer);
            } finally {
                Authenticator.setDefault(null);
            }
          }
        };
    }

    /**
     * getResponseCode blocks until the status line arrives, so the returned handle already
     * reflects the response headers.
     */
    private static ResponseHandle applyAndConnect(HttpURLConnection connection, RequestExecutor.ConnectionConfigurer configurer) throws IOException {
        configurer.configure(connection);
        connection.connect();
        return new ResponseHandle(connection, connection.getResponseCode(), connection.getResponseMessage());
    }

    private static HttpURLConnection openProxiedConnection(URL url, ProxySettings proxy) throws IOException {
        return openConnection(url, new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port)));
    }

    private static boolean isHttps(URL url) {
        return "https".equals(url.getProtocol());
    }

    /**
     * A URL whose scheme does not produce an HttpURLConnection is rejected with an unchecked
     * exception.
     */
    private static HttpURLConnection asHttpConnection(URLConnection connection) {
        if (!(connection instanceof HttpURLConnection)) {
            throw new IllegalStateException("Expected HttpUrlConnection");
        }
        return (HttpURLConnection) connection;
    }
}
