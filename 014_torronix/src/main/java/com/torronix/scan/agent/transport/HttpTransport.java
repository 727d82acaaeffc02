/*
 * Sends one HTTP request through HttpURLConnection and turns the outcome into a RequestResult
 * instead of throwing for network and response errors. execute starts a retry loop that re-sends
 * only on network errors marked likely temporary; each attempt runs a redirect loop that follows
 * redirect statuses by hand, and each hop goes through sendOnce. sendOnce picks a Connector from
 * the configured proxies (direct, Basic proxy header or JVM Authenticator) and lets performRequest
 * set TLS, timeouts, headers and body before connecting. It then hands the open response to the
 * request's reader. JVM-wide system properties and the default Authenticator are shared state
 * changed here.
 */
package com.torronix.scan.agent.transport;

import com.torronix.enterprise.java.exception.Strings;
import com.torronix.scan.agent.http.client.HttpRequest;
import com.torronix.scan.agent.http.client.ProxyProtocol;
import com.torronix.scan.agent.transport.http.client.ProxySettings;
import com.torronix.scan.agent.http.client.RequestBody;
import com.torronix.scan.agent.http.client2.ClassifiedException;
import com.torronix.scan.agent.transport.http.result.HttpResponse;
import com.torronix.scan.agent.http.client2.RequestFailure;
import com.torronix.scan.agent.http.client2.RequestResult;
import com.torronix.scan.agent.http.client2.ResultContext;
import com.torronix.scan.agent.http.client2.UnexpectedResponseException;
import com.torronix.scan.agent.http.client2.WrappedIOException;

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
import java.net.URI;
import java.net.URISyntaxException;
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
import java.util.Objects;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class HttpTransport {

    static {
        // Runs once when the class loads, before any request, and affects every HttpURLConnection
        // in the JVM, so connections are not kept open for reuse between requests.
        System.setProperty("http.keepAlive", "false");
        // Re-enable Basic authentication when tunnelling HTTPS through a proxy.
        System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
    }

    /**
     * The retry count comes from the request's own config; zero means a single attempt.
     */
    public <T> RequestResult<T> execute(HttpRequest<T> request) {
        return executeWithRetries(request, request.config.retries);
    }

    /**
     * Recursion with a shrinking count: with retries = 2 a request is tried up to three times, and
     * the listener sees 2 and then 1. Only failures carrying a network error marked likely
     * temporary are retried; unexpected responses and reader exceptions return at once. An
     * interrupted thread is stopped before the first attempt and before each retry with a
     * network-error failure that has a fresh request id and no targeted URLs; the interrupt flag
     * stays set.
     */
    private static <T> RequestResult<T> executeWithRetries(HttpRequest<T> request, int remainingRetries) {
        if (Thread.currentThread().isInterrupted()) {
            return failed(RequestFailure.ofNetworkError(
                    new ResultContext(request.endpoint, UUID.randomUUID().toString(), Collections.emptyList()),
                    ClassifiedException.classify(new InterruptedException("Request cancelled by user"))
            ));
        }
        RequestResult<T> result = followRedirects(request);

        if (result.isFailure() && remainingRetries > 0) {
            if (Thread.currentThread().isInterrupted()) {
                return failed(RequestFailure.ofNetworkError(
                        new ResultContext(request.endpoint, UUID.randomUUID().toString(), Collections.emptyList()),
                        ClassifiedException.classify(new InterruptedException("Request cancelled by user"))
                ));
            }
            RequestFailure failure = result.getFailure();
            if (failure.networkError != null && failure.networkError.likelyTemporary) {
                request.config.retryListener.onRetry(failure.networkError.exception, remainingRetries);
                return executeWithRetries(request, remainingRetries - 1);
            }
        }

        return result;
    }

    /**
     * Loops through at most six sends, the first plus up to five redirects, because sendOnce
     * reports a redirect by throwing HttpRetryException. Every send gets its own context with a
     * new random request id and the list of all URLs tried so far. The same method, headers and
     * body are sent to each new location.
     */
    private static <T> RequestResult<T> followRedirects(HttpRequest<T> request) {
        URL currentUrl;
        try {
            // The endpoint URI must be absolute with a scheme URL knows; otherwise the conversion
            // fails and escapes as an unchecked IllegalStateException rather than as a failure
            // result.
            currentUrl = request.endpoint.getUri().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }

        int maxRedirections = 5;
        ResultContext context = null;
        List<URL> targetedUrls = new ArrayList<>();
        for (int i = 0; i <= maxRedirections; i++) {
            targetedUrls.add(currentUrl);
            context = new ResultContext(request.endpoint, UUID.randomUUID().toString(), Collections.unmodifiableList(targetedUrls));
            try {
                return sendOnce(currentUrl, context, request);
            } catch (HttpRetryException e) {
                String newLocation = e.getLocation();
                if (newLocation == null) {
                    return failed(toFailure(context, new IOException("Response was a redirect without a location header")));
                }
                try {
                    URI newLocationUri = URI.create(newLocation);
                    if (!newLocationUri.isAbsolute()) {
                        // should be relative
                        newLocationUri = currentUrl.toURI().resolve(newLocationUri);
                    }
                    currentUrl = newLocationUri.toURL();
                } catch (MalformedURLException | IllegalArgumentException | URISyntaxException ex) {
                    return failed(toFailure(context, new IOException("Response redirection location is invalid: " + newLocation, ex)));
                }
            }
        }
        // Reached only after the sixth response was also a redirect; the failure carries the last
        // context, whose URL list holds all six targets.
        return failed(toFailure(context, new IOException("Maximum number of redirects reached following " + request.endpoint.asString())));
    }

    /**
     * A connect or read IOException becomes a classified network error, which the retry loop may
     * repeat.
     */
    private static <T> RequestResult<T> sendOnce(URL url, ResultContext context, HttpRequest<T> request) throws HttpRetryException {
        ConnectionResponse response;
        try {
            response = performRequest(url, request, context);
        } catch (IOException e) {
            return failed(toFailure(context, e));
        }

        // Handle undesirable responses.
        if (isRedirectStatus(response.code)) {
            String location = response.connection.getHeaderField("Location");
            // The redirect's body is never read; the connection is closed here and only the status
            // and location travel back to followRedirects.
            response.connection.disconnect();
            throw new HttpRetryException(response.message, response.code, location);
        }

        // try-with-resources closes the response after the reader returns or throws. A
        // WrappedIOException is unwrapped so the underlying IO error is classified like a connect
        // failure and can be retried; UnexpectedResponseException and any other exception become
        // non-network failures and end the retry loop.
        try (HttpResponse safeResponse = new HttpResponse(context, response.code, response.connection)) {
            return RequestResult.success(context, request.responseReader.read(safeResponse));
        } catch (UnexpectedResponseException e) {
            return failed(RequestFailure.ofUnexpectedResponse(context, e.getResponse()));
        } catch (WrappedIOException e) {
            return failed(toFailure(context, e.getException()));
        } catch (Exception e) {
            return failed(RequestFailure.ofException(context, e));
        }
    }

    /**
     * Holds a connection that is already connected and whose status line has been read; sendOnce
     * either disconnects it or hands it to HttpResponse to close.
     */
    static final class ConnectionResponse {
        final HttpURLConnection connection;
        final int code;
        final String message;

        ConnectionResponse(HttpURLConnection connection, int code, String message) {
            this.code = code;
            this.message = message;
            this.connection = connection;
        }
    }

    /**
     * Opens a connection one way (directly, with a Basic proxy header or through the JVM
     * Authenticator), applies the Configurer before connecting and returns the status.
     */
    interface Connector {
        ConnectionResponse request(Configurer configure) throws IOException;

        interface Configurer {
            void configure(HttpURLConnection connection) throws IOException;
        }
    }

    private static RequestFailure toFailure(ResultContext context, Exception e) {
        return RequestFailure.ofNetworkError(context, ClassifiedException.classify(e));
    }

    private static <T> RequestResult<T> failed(RequestFailure failure) {
        return RequestResult.failure(failure);
    }

    /**
     * All settings are applied inside the Configurer, so they are in place before
     * configureAndConnect calls connect.
     */
    private static ConnectionResponse performRequest(URL url, HttpRequest<?> request, ResultContext context) throws IOException {
        return connectorFor(url, request.config.proxies).request(connection -> {
            // With an mTLS config an HTTPS connection gets a context built from it: the verifying
            // one when trust is required, else the insecure one plus a host name verifier that
            // accepts any host. Without mTLS, TlsMode sets the default or trust-all factory; plain
            // HTTP connections are left as they are in both branches.
            if (request.config.mtlsConfiguration.isPresent() && connection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                if (request.config.httpsRequiresTrust) {
                    SSLContext sslContext = request.config.mtlsConfiguration.get().buildSslContext();
                    httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                } else {
                    SSLContext insecureSslContext = request.config.mtlsConfiguration.get().buildInsecureSslContext();
                    httpsConnection.setSSLSocketFactory(insecureSslContext.getSocketFactory());
                    httpsConnection.setHostnameVerifier(TlsMode.trustAllVerifier);
                }
            } else {
                TlsMode.forRequired(request.config.httpsRequiresTrust).applyTo((HttpURLConnection) connection);
            }
            // Automatic redirects are off so redirect statuses reach sendOnce and are followed by
            // followRedirects, with a fresh request id and its hop limit.
            connection.setInstanceFollowRedirects(false);
            // Durations are converted to milliseconds and narrowed to int, the type the connection
            // API takes.
            connection.setConnectTimeout((int) request.config.connectTimeout.toMillis());
            connection.setReadTimeout((int) request.config.readTimeout.toMillis());
            connection.setUseCaches(false);
            connection.setRequestMethod(request.method.name());
            // The id comes from the context, so each attempt and each redirect hop is sent with
            // the id recorded in its result.
            connection.addRequestProperty("X-Request-Id", context.requestId);
            connection.addRequestProperty("Accept-Encoding", "gzip");

            // addRequestProperty appends, so a user header named like a built-in one adds a second
            // value rather than replacing it.
            request.config.headers.forEach(header -> connection.addRequestProperty(header.name(), header.value()));

            if (request.body.isPresent()) {
                RequestBody requestBody = request.body.get();
                connection.addRequestProperty("Content-Type", requestBody.contentType);
                requestBody.contentEncoding.ifPresent(contentEncoding -> connection.addRequestProperty("Content-Encoding", contentEncoding));
                connection.setDoOutput(true);
                // Fixed-length streaming sends a Content-Length and streams the payload without
                // buffering; writeTo must write exactly length() bytes or the connection reports
                // an error. Opening the output stream connects implicitly, so the later connect()
                // has nothing left to do.
                connection.setFixedLengthStreamingMode(requestBody.payload.length());
                try (OutputStream outputStream = connection.getOutputStream()) {
                    requestBody.payload.writeTo(outputStream);
                }
            } else if (request.method.mayHaveBody) {
                // Send an explicitly empty body.
                connection.setDoOutput(true);
                // Closing the stream at once sends a zero-length body for methods that are
                // expected to carry one.
                connection.getOutputStream().close();
            }
        });
    }

    /**
     * Only these five statuses are followed; 300, 304 and any other status go to the response
     * reader.
     */
    private static boolean isRedirectStatus(int responseCode) {
        return responseCode == 301 ||
                responseCode == 302 ||
                responseCode == 303 ||
                responseCode == 307 ||
                responseCode == 308;
    }


    /**
     * Each constant builds its socket factory once, when the enum is first used: REQUIRED takes
     * the JVM default context, NOT_REQUIRED a TLS context whose trust manager accepts any chain.
     * If building fails the enum's initialisation throws and TlsMode cannot be used afterwards.
     */
    @SuppressFBWarnings(value = {"SECWHV", "SECWTM"}, justification = "Using untrusted SSL is an explicit opt-in")
    public enum TlsMode {
        REQUIRED(false),
        NOT_REQUIRED(true);

        private final SSLSocketFactory socketFactory;
        private final boolean allowUntrusted;

        // Accepts every host name; performRequest also uses it for the mTLS case when trust is not
        // required.
        private static final HostnameVerifier trustAllVerifier = (hostname, session) -> true;

        // Maps the httpsRequiresTrust flag: true gives REQUIRED, false gives NOT_REQUIRED.
        static TlsMode forRequired(boolean required) {
            return required ? TlsMode.REQUIRED : TlsMode.NOT_REQUIRED;
        }

        TlsMode(boolean allowUntrusted) {
            this.allowUntrusted = allowUntrusted;
            try {
                if (allowUntrusted) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, trustAllManagers(), null);
                    socketFactory = sslContext.getSocketFactory();
                } else {
                    socketFactory = SSLContext.getDefault().getSocketFactory();
                }
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

        // Only HTTPS connections are changed; for plain HTTP this does nothing.
        public void applyTo(HttpURLConnection connection) {
            if (connection instanceof HttpsURLConnection) {
                applyTo((HttpsURLConnection) connection);
            }
        }

        private void applyTo(HttpsURLConnection connection) {
            connection.setSSLSocketFactory(socketFactory);
            // In REQUIRED mode the connection keeps its default host name verifier.
            if (allowUntrusted) {
                connection.setHostnameVerifier(trustAllVerifier);
            }
        }

        // The check methods are empty, so no certificate chain is rejected.
        private static TrustManager[] trustAllManagers() {
            return new TrustManager[]{
                    new X509TrustManager() {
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
                    }
            };
        }
    }

    /**
     * Proxies are tried in list order and the first whose appliesTo accepts the URL wins. With no
     * match the connection opens with Proxy.NO_PROXY, which also bypasses any JVM-wide proxy
     * selector.
     */
    private static Connector connectorFor(URL url, List<ProxySettings> proxies) {
        for (ProxySettings proxy : proxies) {
            if (proxy.appliesTo(url)) {
                return HttpTransport.connectorVia(url, proxy);
            }
        }
        return directConnector(url);
    }

    private static Connector directConnector(URL url) {
        return configure -> configureAndConnect(openConnection(url, Proxy.NO_PROXY), configure);
    }

    @SuppressFBWarnings(value = "SECSSSRFUC", justification = "Provided url is controlled")
    private static HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException {
        return asHttpConnection(url.openConnection(proxy));
    }

    private static Connector connectorVia(URL url, ProxySettings proxy) {
        // SOCKS credentials are read from the default authenticator, not from a header, so a
        // SOCKS proxy with a user name also goes through authenticatorConnector.
        boolean socksWithCredentials = ProxyProtocol.SOCKS.protocolName().equals(proxy.protocol) && !Strings.isEmpty(proxy.username);
        // HTTPS targets also take the Authenticator path; that is where the tunnelling property
        // set in the static block applies. Plain HTTP through an HTTP proxy, or SOCKS without a
        // user name, gets the header-based connector.
        return isHttps(url) || socksWithCredentials
                ? authenticatorConnector(url, proxy)
                : basicAuthConnector(url, proxy);
    }

    /**
     * The header holds Base64 of user:password in UTF-8, with a null password sent as empty, so
     * user "u" and no password encode "u:". No header is added when the user name is empty.
     */
    private static Connector basicAuthConnector(URL url, ProxySettings proxy) {
        return configure -> {
            HttpURLConnection connection = openProxiedConnection(url, proxy);
            if (!Strings.isEmpty(proxy.username)) {
                byte[] encoded = Base64.getEncoder().encode((proxy.username + ":" + Strings.nullToEmpty(proxy.password)).getBytes(StandardCharsets.UTF_8));
                connection.addRequestProperty("Proxy-Authorization", "Basic " + new String(encoded, StandardCharsets.UTF_8));
            }
            return configureAndConnect(connection, configure);
        };
    }

    /**
     * Authenticator.setDefault is global to the JVM, so this lock keeps one proxy's credentials
     * from being seen by another thread's connection. It is held through configure, connect and
     * the status read, so such requests run one at a time.
     */
    private static final Object AUTHENTICATOR_LOCK = new Object();

    private static Connector authenticatorConnector(URL url, ProxySettings proxy) {
        return configure -> {
          synchronized (AUTHENTICATOR_LOCK) {
            if (!Strings.isEmpty(proxy.username)) {
                installProxyAuthenticator(proxy);
            }
            try {
                return configureAndConnect(openProxiedConnection(url, proxy), configure);
            } finally {
                // Clears the default after every connection, even when none was installed, which
                // also removes any Authenticator set elsewhere in the JVM.
                Authenticator.setDefault(null);
            }
          }
        };
    }

    /**
     * Answers only proxy challenges and SOCKS5 requests; a challenge from the target server gets
     * null, so these credentials are not handed to it.
     */
    private static void installProxyAuthenticator(final ProxySettings proxy) {
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                if (getRequestorType() != Authenticator.RequestorType.PROXY && !"SOCKS5".equals(getRequestingProtocol())) {
                    return null;
                }
                return new PasswordAuthentication(proxy.username, Strings.nullToEmpty(proxy.password).toCharArray());
            }
        });
    }

    /**
     * configure must run first because request properties and output mode cannot be changed once
     * connected. getResponseCode waits for the status line and returns error codes such as 404
     * without throwing; IO errors propagate to sendOnce.
     */
    private static ConnectionResponse configureAndConnect(HttpURLConnection connection, Connector.Configurer configure) throws IOException {
        configure.configure(connection);
        connection.connect();

        return new ConnectionResponse(connection, connection.getResponseCode(), connection.getResponseMessage());
    }

    /**
     * HTTP and HTTPS proxy protocols both map to Proxy.Type.HTTP. An unknown protocol or a null
     * host throws an unchecked exception, which sendOnce does not catch, so it leaves execute
     * rather than becoming a failure result.
     */
    private static HttpURLConnection openProxiedConnection(URL url, ProxySettings proxy) throws IOException {
        java.net.Proxy.Type type;
        if (ProxyProtocol.HTTP.protocolName().equals(proxy.protocol) || ProxyProtocol.HTTPS.protocolName().equals(proxy.protocol)) {
            type = java.net.Proxy.Type.HTTP;
        } else if (ProxyProtocol.SOCKS.protocolName().equals(proxy.protocol)) {
            type = java.net.Proxy.Type.SOCKS;
        } else {
            throw new IllegalStateException("Invalid proxy protocol: " + proxy.protocol);
        }
        return openConnection(url, new Proxy(type, new InetSocketAddress(Objects.requireNonNull(proxy.host), proxy.port)));
    }

    private static boolean isHttps(URL url) {
        return "https".equals(url.getProtocol());
    }

    /**
     * url.openConnection gives an HttpURLConnection for http and https URLs; any other scheme ends
     * here with an IllegalStateException.
     */
    private static HttpURLConnection asHttpConnection(URLConnection connection) {
        if (!(connection instanceof HttpURLConnection)) {
            throw new IllegalStateException("Expected HttpUrlConnection");
        }
        return (HttpURLConnection) connection;
    }

}
