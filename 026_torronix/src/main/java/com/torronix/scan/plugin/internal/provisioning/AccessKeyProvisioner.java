/*
 * Provisions an access key by asking the server for one, letting the user approve it in a browser,
 * and writing the returned key into the keys file under the server's hostname. provisionAccessKey
 * builds a ConnectionSpec, either from the configured settings or from an explicit server string.
 * It gives the provisioning client a key description and a callback that opens the provisioning
 * page. It then either turns a request failure into a RuntimeException carrying diagnostic text or
 * stores the key. Browser opening can be replaced by printed instructions or by test behaviour
 * through system properties.
 */
package com.torronix.scan.plugin.internal.provisioning;

import com.torronix.enterprise.agent.keys.KeysFileStore;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.server.auth.provisioning.AccessKeyProvisioningClient;
import com.torronix.scan.agent.server.auth.provisioning.ProvisioningResult;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.server.connection.ServerAddress;
import com.torronix.scan.agent.server.connection.request.ErrorResponse;
import com.torronix.scan.agent.common.http.response.RequestContext;
import com.torronix.scan.agent.server.connection.request.RequestFailure;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.environment.HostnameResolver;
import com.torronix.scan.plugin.internal.environment.SystemInfo;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

public final class AccessKeyProvisioner {

    /**
     * Pause applied by browseAfterDelay before launching the browser; it blocks whichever thread
     * calls the opener for six seconds.
     */
    private static final Duration BROWSER_OPEN_DELAY = Duration.ofSeconds(6);

    private final FeedbackReporter feedbackReporter;
    private final ConnectionSettings connectionSettings;
    private final BuildAgentToolVersion buildAgentToolVersion;
    private final File keysFile;
    private final SystemInfo systemInfo;
    /**
     * Supplies the hostname used as the key description; when it yields null the description falls
     * back to the user name.
     */
    private final HostnameResolver publicHostnameHolder;

    public AccessKeyProvisioner(
        FeedbackReporter feedbackReporter, ConnectionSettings connectionSettings,
        BuildAgentToolVersion buildAgentToolVersion, File keysFile, SystemInfo systemInfo,
        HostnameResolver publicHostnameHolder
    ) {
        this.feedbackReporter = feedbackReporter;
        this.connectionSettings = connectionSettings;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.keysFile = keysFile;
        this.systemInfo = systemInfo;
        this.publicHostnameHolder = publicHostnameHolder;
    }

    /**
     * A non-null server overrides the configured one only for this call. When both are null the
     * method throws before any network call, naming a help page chosen by tool type.
     */
    public void provisionAccessKey(@Nullable String server) {
        if (server == null && connectionSettings.getServer() == null) {
            String helpUrl = buildAgentToolVersion.toolType == ToolType.GRADLE ? "https://torronix.com/help/plugin-enterprise-config" : "https://torronix.com/help/maven-extension-enterprise-config";
            throw new RuntimeException("Gradle Enterprise server location was not configured (see " + helpUrl + ")");
        }

        ConnectionSpec spec = server == null
            ? connectionSettings.finalizeSettings(ConnectionSettings.FinalizationPoint.ACCESS_KEY_PROVISIONING)
            : resolveServerAddress(server);

        ProvisioningResult provisioningResult = new AccessKeyProvisioningClient().provision(
            spec,
            buildAgentToolVersion,
            buildKeyDescription(systemInfo, publicHostnameHolder, feedbackReporter),
            this::openProvisioningPage);

        // handleRequestFailure always throws, so the key is stored only when the result carries no
        // request failure.
        RequestFailure requestFailure = provisioningResult.getRequestFailure();
        if (requestFailure != null) {
            handleRequestFailure(requestFailure);
        } else {
            handleProvisioningResult(spec.serverAddress, provisioningResult);
        }
    }

    /**
     * Works on a copy so the shared connectionSettings keep their configured server.
     * provisionAccessKey only calls this with a non-null server despite the annotation.
     */
    private ConnectionSpec resolveServerAddress(@Nullable String server) {
        ConnectionSettings settingsCopy = connectionSettings.copy();
        settingsCopy.setServer(ServerAddress.of("Invalid server address for access key provisioning", server));
        return settingsCopy.finalizeSettings(ConnectionSettings.FinalizationPoint.ACCESS_KEY_PROVISIONING);
    }

    /**
     * Checks error, unexpected response and network error in that order. Both report methods
     * always throw, so the trailing IllegalStateException is reached only when all three fields
     * are null.
     */
    private void handleRequestFailure(RequestFailure requestFailure) {
        if (requestFailure.error != null) {
            throw new RuntimeException(requestFailure.error);
        } else if (requestFailure.unexpectedResponse != null) {
            reportUnexpectedResponse(requestFailure.context, requestFailure.unexpectedResponse.response);
        } else if (requestFailure.networkError != null) {
            reportNetworkError(requestFailure.context, requestFailure.networkError);
        }

        throw new IllegalStateException("unhandled request failure: " + requestFailure);
    }

    /**
     * An unsuccessful result without a message is reported as cancelled or timed out. On success
     * the key is keyed by the server hostname, and any server message is printed after a blank
     * line.
     */
    private void handleProvisioningResult(ServerAddress serverAddress, ProvisioningResult provisioningResult) {
        String message = provisioningResult.getMessage();
        if (provisioningResult.isUnsuccessful()) {
            throw new RuntimeException(message == null ? "Provisioning was cancelled or timed out." : message);
        }

        storeProvisionedKey(serverAddress.getHostname(), provisioningResult.getAccessKey());
        feedbackReporter.info("Access key successfully provisioned.");
        if (message != null) {
            feedbackReporter.info("");
            feedbackReporter.info(message);
        }
    }

    /**
     * Slashes become underscores, so a hostname 'build/agent-1' yields 'build_agent-1'.
     */
    public static String buildKeyDescription(SystemInfo systemInfo, HostnameResolver publicHostnameHolder,
            FeedbackReporter feedbackReporter) {
        String description = resolveKeyDescription(systemInfo, publicHostnameHolder, feedbackReporter);
        return description.replace('/', '_');
    }

    /**
     * Preference order is the resolved hostname, then the system user name, then the fixed text
     * "My description"; hostname resolution warnings go to the reporter.
     */
    private static String resolveKeyDescription(SystemInfo systemInfo, HostnameResolver publicHostnameHolder,
            FeedbackReporter feedbackReporter) {
        String hostname = publicHostnameHolder.getHostName(feedbackReporter::warn);
        if (hostname == null) {
            String userName = systemInfo.getUserName();
            if (userName == null) {
                return "My description";
            }
            return userName;
        } else {
            return hostname;
        }
    }

    /**
     * Rewrites the whole keys file: the new key for this hostname is put first, then every other
     * loaded entry in the order entries() yields them. Any exception, including IO failures, is
     * rethrown as a RuntimeException naming the file.
     */
    private void storeProvisionedKey(String hostname, String provisionedKey) {
        try {
            ensureKeysFileExists();
            KeysFileStore existingKeysStore = new KeysFileStore();
            try (FileInputStream keysFileStream = new FileInputStream(keysFile)) {
                existingKeysStore.load(keysFileStream);

            }
            existingKeysStore.remove(hostname); // remove existing key for hostname (we will reinsert it after this)

            // create an updated store holding the provisioned key for the provisioning host
            KeysFileStore updatedKeysStore = new KeysFileStore.Builder().mergeEntries(true).build();
            updatedKeysStore.put(hostname, provisionedKey);

            // add the remaining entries from the existing store
            existingKeysStore.entries().forEach(e -> updatedKeysStore.put(e.getKey(), e.getValue()));
            // FileOutputStream truncates the existing file, so the written store replaces its
            // previous contents entirely.
            try (FileOutputStream keysFileStream = new FileOutputStream(keysFile)) {
                updatedKeysStore.store(keysFileStream, null);

            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to update keys file " + keysFile, e);
        }
    }

    /**
     * Guarantees a file exists for the FileInputStream in storeProvisionedKey, creating parent
     * directories first.
     */
    private void ensureKeysFileExists() throws IOException {
        Path keysFilePath = keysFile.toPath();
        Files.createDirectories(keysFilePath.getParent());
        if (!Files.exists(keysFilePath)) {
            try {
                Files.createFile(keysFilePath);
            } catch (FileAlreadyExistsException ignore) {
                // we check that the file didn't exists before attempting to create,
                // so do nothing if the file has had been created concurrently in the meantime
            }
        }
    }

    /**
     * Callback given to the provisioning client: it receives the page URI and either opens a
     * browser or prints the URI for manual use, with the macOS dock icon suppressed meanwhile.
     */
    private void openProvisioningPage(URI provisioningUri) {
        runWithoutDockIcon(() -> {
            Optional<BrowserOpener> browserOpener = findBrowserOpener();
            if (browserOpener.isPresent()) {
                tryOpenBrowser(provisioningUri, browserOpener.get());
            } else {
                printManualInstructions(provisioningUri);
            }
        });
    }

    /**
     * The finally block restores the previous value, clearing the property when it was unset, so
     * the change never outlives the runnable even if it throws.
     */
    private static void runWithoutDockIcon(Runnable runnable) {
        // apple.awt.UIElement is set to true while the runnable runs and restored afterwards
        String systemPropertyName = "apple.awt.UIElement";
        String previousSystemProperty = System.getProperty(systemPropertyName);
        System.setProperty(systemPropertyName, Boolean.TRUE.toString());
        try {
            runnable.run();
        } finally {
            if (previousSystemProperty == null) {
                System.clearProperty(systemPropertyName);
            } else {
                System.setProperty(systemPropertyName, previousSystemProperty);
            }
        }
    }

    /**
     * An object that is able to browse a URI.
     */
    private interface BrowserOpener {

        /**
         * Opens a URI in a browser.
         */
        void open(URI uri) throws IOException;

        /** A no-op browser that does not throw any exception. */
        BrowserOpener NOOP = uri -> { /* no-op */ };

    }

    /**
     * Finds a browser opener that can be used to open URIs in a browser.
     */
    private static Optional<BrowserOpener> findBrowserOpener() {
        // The three properties are checked in this order and the first one set to "true" wins.
        // NOOP prints the instructions but opens nothing, an empty result forces the manual
        // instructions, and an always-failing opener leads to the warning and manual URL in
        // tryOpenBrowser.
        if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.disable-confirm-link-open")) {
            return Optional.of(BrowserOpener.NOOP);
        }
        if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.force-manual-confirm-link-fallback")) {
            return Optional.empty();
        }
        if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.force-confirm-linkbrowser-open-failure")) {
            return Optional.of((BrowserOpener) uri -> {
                throw new IOException("fake error");
            });
        }
        // Without those properties an opener exists only when AWT reports a desktop that supports
        // BROWSE, and its open waits BROWSER_OPEN_DELAY before browsing.
        return findDesktop()
            .flatMap(desktop -> desktop.isSupported(Desktop.Action.BROWSE)
                ? Optional.of((BrowserOpener) uri -> browseAfterDelay(desktop, uri))
                : Optional.empty());
    }

    /**
     * Desktop.getDesktop can still throw, for example HeadlessException or
     * UnsupportedOperationException, so any exception counts as no desktop.
     */
    private static Optional<Desktop> findDesktop() {
        if (!Desktop.isDesktopSupported()) {
            return Optional.empty();
        }
        try {
            return Optional.of(Desktop.getDesktop());
        } catch (Exception ignore) {
            return Optional.empty();
        }
    }

    private static void browseAfterDelay(Desktop desktop, URI uri) throws IOException {
        try {
            Thread.sleep(BROWSER_OPEN_DELAY.toMillis());
        } catch (InterruptedException e) {
            // The wrapping RuntimeException is not an IOException, but tryOpenBrowser catches
            // Exception, so an interrupted wait still ends in the printed manual URL.
            Thread.currentThread().interrupt(); // restore the interrupt
            throw new RuntimeException(e);
        }

        desktop.browse(uri);
    }

    /**
     * The instructions print before the opener runs, so they appear even when opening fails. Any
     * exception from open, not only IOException, falls back to printing the URL at notice level.
     */
    private void tryOpenBrowser(URI uri, BrowserOpener browserOpener) {
        feedbackReporter.info("");
        feedbackReporter.info("Your browser will soon open at " + uri);
        feedbackReporter.info("Please use this page to complete provisioning of an access key.");
        feedbackReporter.info("You may be asked to sign in first.");
        feedbackReporter.info("");
        try {
            browserOpener.open(uri);
        } catch (Exception e) {
            feedbackReporter.warn("Opening your browser failed.");
            feedbackReporter.info("");
            printManualUrl(uri);
            feedbackReporter.info("");
        }
    }


    /**
     * Used when no opener exists, so it omits the "browser will soon open" lines that
     * tryOpenBrowser prints.
     */
    private void printManualInstructions(URI provisioningUri) {
        feedbackReporter.info("");
        printManualUrl(provisioningUri);
        feedbackReporter.info("");
        feedbackReporter.info("You may be asked to sign in first.");
        feedbackReporter.info("");
    }

    private void printManualUrl(URI provisioningUri) {
        feedbackReporter.notice("Please open the following in your browser to complete provisioning:");
        feedbackReporter.notice(provisioningUri.toASCIIString());
    }

    /**
     * SSL advice is given only for an SSLException that is not a read timeout. An
     * SSLProtocolException with message "Read timed out" takes the other branch, where only
     * UnknownHostException adds host advice and other errors get just the header line.
     */
    private void reportNetworkError(RequestContext resultContext, Exception networkErrorException) {
        List<String> diagnostics = new ArrayList<>();
        diagnostics.add("Gradle Enterprise access key provisioning failed due to a networking problem.");
        if (!(networkErrorException instanceof SSLException) || isReadTimeout(networkErrorException)) {
            if (networkErrorException instanceof UnknownHostException) {
                diagnostics.add("");
                diagnostics.add("The hostname '" + resultContext.getUri().getHost() + "' could not be resolved.");
                diagnostics.add("Please check that you have specified the correct server address.");
                diagnostics.add("You may also receive this error if you are offline from the network.");
            }
        } else {
            String helpUrl = buildAgentToolVersion.toolType == ToolType.GRADLE ? "https://torronix.com/help/plugin-ssl" : "https://torronix.com/help/maven-extension-ssl";
            diagnostics.add("");
            diagnostics.add("A valid SSL connection could not be established.");
            diagnostics.add("This is likely due to the server presenting an invalid or untrusted certificate.");
            diagnostics.add("Please consult the following URL for more information: " + helpUrl);
        }

        diagnostics.add("");
        diagnostics.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        diagnostics.add("");
        failWithDiagnostics(diagnostics, resultContext, null, "Exception: " + networkErrorException.toString());
    }

    /**
     * Matches only that exact message text on an SSLProtocolException; any other message counts as
     * a genuine SSL failure.
     */
    private static boolean isReadTimeout(Exception networkErrorException) {
        return networkErrorException instanceof SSLProtocolException
            && "Read timed out".equals(networkErrorException.getMessage());
    }

    /**
     * The request URL appears both in the explanatory text and again in the diagnostics block
     * appended by failWithDiagnostics.
     */
    private void reportUnexpectedResponse(RequestContext resultContext, ErrorResponse unexpectedResponse) {
        List<String> diagnostics = new ArrayList<>();
        diagnostics.add("Gradle Enterprise access key provisioning failed due to a networking problem.");
        diagnostics.add("");
        diagnostics.add("The response from " + resultContext.requestUrl.asString() + " was not from Gradle Enterprise.");
        diagnostics.add("The specified server address may be incorrect, or your network environment may be interfering.");
        diagnostics.add("");
        diagnostics.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        diagnostics.add("");
        failWithDiagnostics(diagnostics, resultContext, unexpectedResponse);
    }

    /**
     * Appends a block delimited by dashes with tool and agent versions, the request URL and ID,
     * optional response details and the extras, then throws everything joined as one message. It
     * always throws; if it returned, handleRequestFailure would throw its IllegalStateException
     * instead.
     */
    private void failWithDiagnostics(List<String> diagnostics, RequestContext resultContext, ErrorResponse unexpectedResponse, String... extraDiagnostics) {
        diagnostics.add("----------");
        diagnostics.add(buildAgentToolVersion.toolType.getDisplayName() + " version: " + buildAgentToolVersion.toolVersion.asString());
        diagnostics.add("Agent version: " + buildAgentToolVersion.agentVersion.asString());

        if (resultContext != null) {
            diagnostics.add("Request URL: " + resultContext.requestUrl.asString());
            diagnostics.add("Request ID: " + resultContext.requestId);
        }
        if (unexpectedResponse != null) {
            diagnostics.add("Response status code: " + unexpectedResponse.getStatusCode());
            if (unexpectedResponse.getContentType() != null) {
                diagnostics.add("Response content type: " + unexpectedResponse.getContentType());
            }
            if (unexpectedResponse.getServerType() != null) {
                diagnostics.add("Response server type: " + unexpectedResponse.getServerType());
            }
        }
        // reportUnexpectedResponse passes no extras, which gives an empty array rather than null,
        // so this adds nothing in that case.
        if (extraDiagnostics != null) {
            diagnostics.addAll(Arrays.asList(extraDiagnostics));
        }

        diagnostics.add("----------");

        throw new RuntimeException(CollectionUtils.join(diagnostics));
    }

}
