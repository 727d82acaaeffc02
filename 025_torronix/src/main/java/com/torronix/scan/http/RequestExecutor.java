/*
 * Sends an HttpRequest over HttpURLConnection and turns the outcome into an ExecutionResult.
 * execute retries retryable failures by recursion, and each attempt walks its own redirect chain,
 * with handleResponse signalling a redirect by throwing HttpRetryException that carries the
 * Location. sendRequest picks the first matching proxy or a direct connection and passes a
 * configurer that sets TLS, timeouts, headers and body before connecting. Loading the class sets
 * two JVM-wide system properties, and HTTPS requests through a proxy share the global default
 * Authenticator under one lock.
 */
package com.torronix.scan.http;

import com.torronix.scan.http.request.HttpRequest;
import com.torronix.scan.http.request.ProxyConfig;
import com.torronix.scan.http.request.RequestBody;
import com.torronix.scan.http.response.ErrorClassifier;
import com.torronix.scan.http.response.ExchangeContext;
import com.torronix.scan.http.response.ExecutionResult;
import com.torronix.scan.http.response.HttpResponse;
import com.torronix.scan.http.response.RequestFailure;
import com.torronix.scan.http.response.ResponseFailureException;
import com.torronix.scan.http.response.ResponseReadException;
import com.torronix.util.StringUtils;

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

public final class RequestExecutor {

    static {
        // Disable HTTP client keep alive
        System.setProperty("http.keepAlive", "false");
        // Allow Basic authentication for proxy tunnels (CONNECT)
        System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
    }

    public <T> ExecutionResult<T> execute(HttpRequest<T> request) {
        return executeWithRetries(request, request.options.maxRetries);
    }

    /**
     * Each retry re-runs the whole redirect walk from request.url. The listener receives the
     * number of retries left before this one is spent: with maxRetries 2, up to three attempts run
     * and the listener sees 2 then 1. Failures without retry info, or not marked retryable, return
     * at once.
     */
    private static <T> ExecutionResult<T> executeWithRetries(HttpRequest<T> request, int retries) {
        ExecutionResult<T> result = executeFollowingRedirects(request);
        if (result.isFailure() && retries > 0) {
            RequestFailure requestFailure = result.getFailure();
            if (requestFailure.retry != null && requestFailure.retry.retryable) {
                request.options.retryListener.onRetry(requestFailure.retry.context, retries);
                --retries;
                return executeWithRetries(request, retries);
            }
        }
        return result;
    }

    /**
     * Each pass gets a fresh request ID and a context whose route lists every URL visited so far;
     * the list is wrapped as an unmodifiable view, not copied, so earlier contexts also see later
     * additions. Six passes run, so at most five redirects are followed. The Location must be an
     * absolute URL, since new URL(String) rejects a relative one and the walk then ends with a
     * failure.
     */
    private static <T> ExecutionResult<T> executeFollowingRedirects(HttpRequest<T> request) {
        URL nextDestination = request.url;
        List<URL> route = new ArrayList<>();
        ExchangeContext resultContext = null;
        // Give up with a failure after 5 attempts
        for (int i = 0; i <= 5; i++) {
            // Add this destination to the route
            route.add(nextDestination);
            // Create an exchange context for the next request attempt
            resultContext = new ExchangeContext(
                nextDestination,
                UUID.randomUUID().toString(),
                Collections.unmodifiableList(route)
            );
            try {
                return RequestExecutor.handleResponse(resultContext, request);
            } catch (HttpRetryException e) {
                String locationHeader = e.getLocation();
                if (locationHeader == null) {
                    IOException e1 = new IOException("Response was a redirect without a location header");
                    return toFailedResponse(toFailure(resultContext, e1));
                }
                try {
                    nextDestination = new URL(locationHeader);
                } catch (MalformedURLException e1) {
                    IOException e2 = new IOException("Response redirection location is invalid: " + e1.getMessage());
                    return toFailedResponse(toFailure(resultContext, e2));
                }
            }
        }
        // resultContext here belongs to the sixth attempt, whose response was also a redirect.
        IOException e = new IOException("Maximum number of redirects reached following " + request.url.toString());
        return toFailedResponse(toFailure(resultContext, e));
    }

    /**
     * Errors while opening or sending are classified into a failure; redirect codes leave as
     * HttpRetryException so executeFollowingRedirects can follow them; any other code goes to the
     * request's response reader.
     */
    private static <T> ExecutionResult<T> handleResponse(ExchangeContext context, HttpRequest<T> request) throws HttpRetryException {
        ResponseHandle responseHandle;
        try {
            responseHandle = sendRequest(context, request);
        } catch (IOException e) {
            return toFailedResponse(toFailure(context, e));
        }
        // Read the response, unless it's a redirect code. Redirects are thrown to the caller.
        if (isRedirectCode(responseHandle.code)) {
            // Forward the message and response code to the caller so it can follow the redirect
            // Forward the location header so that the redirection can be followed
            String location = responseHandle.connection.getHeaderField("Location");
            // The redirect body is never read, so the connection is closed here before control
            // leaves.
            responseHandle.connection.disconnect();
            throw new HttpRetryException(
                responseHandle.message,
                responseHandle.code,
                location
            );
        } else {
            // The response is closed by try-with-resources whatever the reader does. A
            // ResponseReadException carries a ready error and skips the classifier, a
            // ResponseFailureException's error goes through ErrorClassifier, and any other
            // exception is recorded as it is.
            try (HttpResponse response = new HttpResponse(context, responseHandle.code, responseHandle.connection)) {
                return ExecutionResult.success(context, request.responseReader.read(response));
            } catch (ResponseReadException e) {
                return toFailedResponse(RequestFailure.create(context, e.getError()));
            } catch (ResponseFailureException e) {
                return toFailedResponse(toFailure(context, e.getError()));
            } catch (Exception e) {
                return toFailedResponse(RequestFailure.create(context, e));
            }
        }
    }

    /**
     * Keeps the open connection together with the status code and message read right after
     * connecting, so redirect handling and response reading use that one connection.
     */
    final static class ResponseHandle {
        final HttpURLConnection connection;
        final int code;
        final String message;
        ResponseHandle(HttpURLConnection connection, int code, String message) {
            this.code = code;
            this.message = message;
            this.connection = connection;
        }
    }

    private static RequestFailure toFailure(ExchangeContext context, Exception e) {
        return RequestFailure.create(context, ErrorClassifier.classify(e));
    }

    private static <T> ExecutionResult<T> toFailedResponse(RequestFailure failure) {
        return ExecutionResult.failure(failure);
    }

    /**
     * The configurer runs before connect, so all request properties and the body are set while the
     * connection is still unconnected.
     */
    private static ResponseHandle sendRequest(ExchangeContext context, HttpRequest<?> request) throws IOException {
        return connectWithProxies(
            context.url,
            request.options.proxies
        ).request(
            connection -> {
                // Configure the connection
                SslMode.forRequired(request.options.httpsRequiresTrust).configure(connection);
                // Automatic following is off so 3xx responses reach isRedirectCode and are walked
                // with fresh request IDs and route tracking.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout((int)request.options.connectTimeout.toMillis());
                connection.setReadTimeout((int)request.options.readTimeout.toMillis());
                connection.setUseCaches(false);
                connection.setRequestMethod(request.method.name());
                // addRequestProperty appends, so a custom header with the same name as one set
                // here adds a second value instead of replacing it.
                connection.addRequestProperty("X-Request-Id", context.requestId);
                connection.addRequestProperty("Accept-Encoding", "gzip");

                // Configure any additional headers
                request.options.headers.forEach(connection::addRequestProperty);

                // Configure the body, if any
                if (request.body.isPresent()) {
                    RequestBody body = request.body.get();
                    connection.addRequestProperty("Content-Type", body.contentType);
                    connection.setDoOutput(true);
                    // The declared length must match the number of bytes writeTo produces.
                    connection.setFixedLengthStreamingMode(body.content.length());
                    try (OutputStream os = connection.getOutputStream()) {
                        body.content.writeTo(os);
                    }
                } else if (request.method.mayHaveBody) {
                    // No body given: send an empty one for methods that may have a body
                    connection.setDoOutput(true);
                    // Opening and closing the stream sends a zero-length body.
                    connection.getOutputStream().close();
                }
            }
        );
    }

    /**
     * Matches 301, 302, 303, 307 and 308; 304 and other 3xx codes are read as normal responses.
     */
    private static boolean isRedirectCode(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
                responseCode == 307 || // Temporary Redirect
                responseCode == 308;   // Permanent Redirect
    }

    @SuppressFBWarnings(
        value = { "SECWHV", "SECWTM" },
        justification = "Using untrusted SSL is an explicit opt-in"
    )
    public enum SslMode {
        // REQUIRED uses the platform default trust managers; NOT_REQUIRED accepts any server
        // certificate and any host name.
        REQUIRED(false),
        NOT_REQUIRED(true);

        private final SSLSocketFactory socketFactory;
        private final boolean trustAll;

        private static final HostnameVerifier hostnameVerifier;

        static {
            hostnameVerifier = (hostname, session) -> true;
        }

        static SslMode forRequired(boolean required) {
            return required ? REQUIRED : NOT_REQUIRED;
        }

        // Builds one TLS context per constant when the enum loads; a null trust manager array
        // selects the defaults. A failure during TLS setup becomes a RuntimeException that aborts
        // the enum's initialization.
        SslMode(boolean allowUntrusted) {
            this.trustAll = allowUntrusted;
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustAll ? trustAllManagers() : null, null);
                this.socketFactory = sc.getSocketFactory();
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

        // Only HTTPS connections are changed; plain HTTP ones pass through untouched.
        public void configure(HttpURLConnection connection) {
            if (connection instanceof HttpsURLConnection) {
                applyTo((HttpsURLConnection) connection);
            }
        }

        // REQUIRED keeps the connection's default hostname verifier; only the trust-all mode
        // replaces it.
        private void applyTo(HttpsURLConnection connection) {
            connection.setSSLSocketFactory(socketFactory);
            if (trustAll) {
                connection.setHostnameVerifier(hostnameVerifier);
            }
        }

        private static TrustManager[] trustAllManagers() {
            return new TrustManager[] { new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
                public void checkClientTrusted(X509Certificate[] certs, String authType) {
                }
                public void checkServerTrusted(X509Certificate[] certs, String authType) {
                }
            } };
        }
    }

    interface RequestSender {
        interface ConnectionConfigurer {
            /**
             * Configures the connection before it connects, writing the body if any.
             */
            void configure(HttpURLConnection connection) throws IOException;
        }

        /**
         * Opens a connection, lets the configurer prepare it, connects and returns the response status.
         */
        ResponseHandle request(ConnectionConfigurer configurer) throws IOException;
    }

    /**
     * The first proxy in list order whose matches returns true wins; with no match the connection
     * uses Proxy.NO_PROXY, which bypasses any system proxy selector.
     */
    private static RequestSender connectWithProxies(URL url, List<ProxyConfig> proxies) {
        for (ProxyConfig proxy : proxies) {
            if (proxy.matches(url)) {
                return connectViaProxy(url, proxy);
            }
        }
        return connectDirect(url);
    }

    private static RequestSender connectDirect(URL url) {
        return configurer -> {
            HttpURLConnection connection = openConnection(url, Proxy.NO_PROXY);
            return configureAndConnect(connection, configurer);
        };
    }

    @SuppressFBWarnings(value = "SECSSSRFUC", justification = "Provided url is controlled")
    private static HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
        URLConnection connection = url.openConnection(proxy);
        return asHttpConnection(connection);
    }

    private static RequestSender connectViaProxy(URL url, ProxyConfig proxy) {
        // HTTPS goes through a CONNECT tunnel, so credentials are supplied by an Authenticator;
        // plain HTTP sends them directly as a request header
        return isHttps(url)
            ? connectWithAuthenticator(url, proxy)
            : connectWithProxyAuth(url, proxy);
    }

    /**
     * For plain HTTP through a proxy, credentials go in a Proxy-Authorization Basic header when a
     * username is set, and a null password is sent as empty: user "u" with no password encodes
     * "u:".
     */
    private static RequestSender connectWithProxyAuth(URL url, ProxyConfig proxy) {
        return configurer -> {
            HttpURLConnection connection = openProxiedConnection(url, proxy);
            if (!StringUtils.isEmpty(proxy.username)) {
                byte[] credentials = Base64.getEncoder().encode((proxy.username + ":" + StringUtils.nullToEmpty(proxy.password)).getBytes(StandardCharsets.UTF_8));
                connection.addRequestProperty("Proxy-Authorization", "Basic " + new String(credentials, StandardCharsets.UTF_8));
            }
            return configureAndConnect(connection, configurer);
        };
    }

    /**
     * Guards the JVM-wide default Authenticator, which connectWithAuthenticator sets and clears.
     */
    private static final Object AUTHENTICATOR_LOCK = new Object();

    /**
     * The lock is held through configure, connect and the status read, so HTTPS exchanges through
     * a proxy run one at a time; the body is read after the lock is released. The finally block
     * clears the default Authenticator even when none was set here. The installed Authenticator
     * answers only proxy challenges and returns null for server ones.
     */
    private static RequestSender connectWithAuthenticator(URL url, ProxyConfig proxy) {
        return configurer -> {
          synchronized (AUTHENTICATOR_LOCK) {
            if (!StringUtils.isEmpty(proxy.username)) {
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        if (getRequestorType() != Authenticator.RequestorType.PROXY) {
                            return null;
                        }
                        return new PasswordAuthentication(proxy.username, StringUtils.nullToEmpty(proxy.password).toCharArray());
                    }
                });
            }
            try {
                HttpURLConnection connection = openProxiedConnection(url, proxy);
                return configureAndConnect(connection, configurer);
            } finally {
                Authenticator.setDefault(null);
            }
          }
        };
    }

    /**
     * getResponseCode completes the exchange and throws IOException on a network or protocol
     * failure.
     */
    private static ResponseHandle configureAndConnect(HttpURLConnection connection, RequestSender.ConnectionConfigurer configurer) throws IOException {
        configurer.configure(connection);
        connection.connect();
        return new ResponseHandle(connection, connection.getResponseCode(), connection.getResponseMessage());
    }

    private static HttpURLConnection openProxiedConnection(URL url, ProxyConfig proxy) throws IOException {
        return openConnection(url, new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port)));
    }

    private static boolean isHttps(URL url) {
        return "https".equals(url.getProtocol());
    }

    /**
     * A URL whose scheme does not yield an HttpURLConnection raises IllegalStateException, which
     * is not an IOException and so is not caught in handleResponse.
     */
    private static HttpURLConnection asHttpConnection(URLConnection connection) {
        if (!(connection instanceof HttpURLConnection)) {
            throw new IllegalStateException("Expected HttpUrlConnection");
        }
        return (HttpURLConnection) connection;
    }
}
