/*
 * Obtains an access key for a build server through a browser confirmation flow and stores it.
 * provision checks that a server is known and builds a connection config. The config comes from
 * the shared settings, or from a copy pointed at the given URI. It then hands the config to a
 * provisioning client along with openConfirmLink, which the client calls with the link the user
 * must visit. A successful result goes to the KeyProvisionedHandler, by default a writer that puts
 * the key first in a keys file keyed by host. Any failure ends in a RuntimeException, and all
 * console output goes through the FeedbackReporter.
 */
package com.torronix.scan.plugin.internal.auth.provisioning;

import com.torronix.enterprise.agent.accesskey.AccessKeys;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.agent.http.auth.provisioning.ProvisioningClientBuilder;
import com.torronix.scan.agent.http.auth.provisioning.ProvisioningResult;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.http.client2.RequestFailure;
import com.torronix.scan.agent.http.client2.ResultContext;
import com.torronix.scan.agent.http.client2.UnexpectedResponse;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.SystemProperties;
import com.torronix.scan.plugin.internal.buildenv.HostnameLookup;
import com.torronix.scan.plugin.internal.buildenv.SystemInfo2;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.meta.BuildToolMeta;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;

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
     * Six seconds by default, so browseAfterDelay sleeps 6000 ms between printing the "browser
     * will soon open" lines and launching the browser.
     */
    private static final Duration DEFAULT_BROWSER_OPEN_DELAY = Duration.ofSeconds(6);

    private final FeedbackReporter feedbackReporter;
    private final ConnectionSettings connectionSettings;
    private final BuildAgentToolVersion toolVersion;
    /**
     * Receives the server host and the new key once provisioning succeeds; the file-based
     * constructor supplies storeProvisionedKey bound to its keys file.
     */
    private final KeyProvisionedHandler successHandler;
    private final SystemInfo2 systemInfo;
    private final HostnameLookup publicHostnameHolder;
    private final Duration browserOpenDelay;

    public AccessKeyProvisioner(
            FeedbackReporter feedbackReporter,
            ConnectionSettings connectionSettings,
            BuildAgentToolVersion buildToolVersion,
            File keysFile,
            SystemInfo2 systemInfo,
            HostnameLookup publicHostnameHolder) {
        // Delegates with a handler that writes into keysFile and with the six-second default
        // delay; the keys file is only touched when provisioning succeeds.
        this(feedbackReporter, connectionSettings, buildToolVersion, (hostname3, accessKey) -> storeProvisionedKey(hostname3, accessKey, keysFile), systemInfo, publicHostnameHolder, DEFAULT_BROWSER_OPEN_DELAY);
    }

    public AccessKeyProvisioner(
            FeedbackReporter feedbackReporter,
            ConnectionSettings connectionSettings,
            BuildAgentToolVersion buildToolVersion,
            KeyProvisionedHandler successHandler,
            SystemInfo2 systemInfo,
            HostnameLookup publicHostnameHolder,
            Duration browserOpenDelay) {
        this.feedbackReporter = feedbackReporter;
        this.connectionSettings = connectionSettings;
        this.toolVersion = buildToolVersion;
        this.successHandler = successHandler;
        this.systemInfo = systemInfo;
        this.publicHostnameHolder = publicHostnameHolder;
        this.browserOpenDelay = browserOpenDelay;
    }

    public void provision(String serverUriString) {
        // Runs first so a missing server fails before any settings are finalized or requests made;
        // a non-null argument skips this check and overrides the configured server.
        checkServerConfigured(serverUriString);

        ConnectionConfig2 conf = serverUriString == null ?
                connectionSettings.finalizeSettings(ConnectionSettings.ServerUsage.ACCESS_KEY_PROVISIONING) :
                resolveServer(serverUriString);

        ProvisioningClientBuilder builder = new ProvisioningClientBuilder();
        // The client gets this::openConfirmLink as its callback, so opening the browser or
        // prompting for the link happens inside this call, before a result is returned.
        ProvisioningResult result = builder.provision(
                conf,
                toolVersion,
                getHostIdentifier(systemInfo, publicHostnameHolder, feedbackReporter),
                this::openConfirmLink
        );

        RequestFailure failure = result.getFailure();
        // A null failure means the request itself completed; the result can still be unsuccessful,
        // which handleProvisioningResult turns into an exception.
        if (failure == null) {
            handleProvisioningResult(conf.address, result);
        } else {
            handleRequestFailure(failure);
        }
    }

    private void checkServerConfigured(String serverArgument) {
        if (serverArgument == null && connectionSettings.getServer() == null) {
            // The documentation link defaults to the GRADLE entry and is switched only for MAVEN
            // or SBT, so any other tool type also gets the GRADLE link.
            String docUrl = BuildToolMeta.documentationUrl(BuildAgentVersion2.GRADLE);
            if (toolVersion.toolType == BuildAgentVersion2.MAVEN) {
                docUrl = BuildToolMeta.documentationUrl(BuildAgentVersion2.MAVEN);
            } else if (toolVersion.toolType == BuildAgentVersion2.SBT) {
                docUrl = BuildToolMeta.documentationUrl(BuildAgentVersion2.SBT);
            }
            String message = "Develocity server location was not configured (see " + docUrl + ")";
            throw new RuntimeException(message);
        }
    }

    private ConnectionConfig2 resolveServer(String uriString) {
        // Works on a copy so the given URI overrides the server for this call only and the shared
        // connectionSettings stay unchanged; an unparsable URI fails inside ServerAddress.parse
        // with the given message.
        ConnectionSettings tempConnectionSettings = connectionSettings.copy();
        tempConnectionSettings.setServer(ServerAddress.parse("Invalid server address for access key provisioning", uriString));
        return tempConnectionSettings.finalizeSettings(ConnectionSettings.ServerUsage.ACCESS_KEY_PROVISIONING);
    }

    private void handleRequestFailure(RequestFailure failure) {
        // An internal exception is rethrown before anything else is checked. Both report methods
        // always throw, so the IllegalStateException at the end is reached only when the failure
        // carries none of the three fields.
        if (failure.internalException != null) {
            throw new RuntimeException(failure.internalException);
        }
        if (failure.networkError != null) {
            reportNetworkError(failure.context, failure.networkError.exception);
        }
        if (failure.unexpectedResponse != null) {
            reportUnexpectedResponse(failure.context, failure.unexpectedResponse);
        }
        throw new IllegalStateException("unhandled request failure: " + failure);
    }

    private void handleProvisioningResult(ServerAddress serverAddress, ProvisioningResult result) {
        String resultMessage = result.getMessage();
        if (result.isUnsuccessful()) {
            // An unsuccessful result without a server message is reported as cancelled or timed
            // out.
            throw new RuntimeException(resultMessage == null ? "Provisioning was cancelled or timed out." : resultMessage);
        } else {
            // The key is handed to the handler before success is reported, so if the handler
            // throws, no success message is printed.
            successHandler.handle(serverAddress.getHost(), result.getAccessKey());
            feedbackReporter.info("Access key successfully provisioned.");
            if (resultMessage != null) {
                feedbackReporter.info("");
                feedbackReporter.info(resultMessage);
            }
        }
    }

    public static String getHostIdentifier(SystemInfo2 systemInfo, HostnameLookup publicHostnameHolder, FeedbackReporter feedbackReporter) {
        // Slashes become underscores, e.g. "ci/agent-1" becomes "ci_agent-1"; provision passes
        // this value to the provisioning client as the host identifier.
        return resolveHostname(systemInfo, publicHostnameHolder, feedbackReporter).replace('/', '_');
    }

    private static String resolveHostname(SystemInfo2 systemInfo, HostnameLookup publicHostnameHolder, FeedbackReporter feedbackReporter) {
        // The lookup reports its warnings through feedbackReporter.warn. When it yields null, the
        // value from systemInfo.userName() is used, and when that is null too, a fixed text is
        // used, so the result is never null.
        String hostname = publicHostnameHolder.getHostnameWarned(feedbackReporter::warn);
        if (hostname == null) {
            String sysInfoHostname = systemInfo.userName();
            if (sysInfoHostname == null) {
                return "My description"; // extreme edge case
            } else {
                return sysInfoHostname;
            }
        } else {
            return hostname;
        }
    }

    @FunctionalInterface
    public interface KeyProvisionedHandler {
        /**
         * Called with the host of the server address and the provisioned key; an exception thrown
         * here aborts provision before the success message.
         */
        void handle(String host, String accessKey);
    }

    /**
     * Rewrites the whole keys file. It loads the existing entries and drops the one for this host,
     * then writes an order-preserving set with the new host first, followed by the remaining
     * loaded entries. For a file holding b and a, provisioning a writes a with the new key, then
     * b. Any failure, whether creating, loading or writing, is wrapped in a RuntimeException
     * naming the file.
     */
    private static void storeProvisionedKey(String host, String accessKey, File destFile) {
        try {
            // Makes sure the parent directories and at least an empty file exist, so the
            // FileInputStream below can open it on the first run.
            ensureKeysFile(destFile);
            AccessKeys loaded = new AccessKeys();
            try (FileInputStream is = new FileInputStream(destFile)) {
                loaded.load(is);
            }
            loaded.remove(host); // the new key replaces any existing one for this host
            AccessKeys toSave = new AccessKeys.Builder().preserveOrder(true).build();
            toSave.put(host, accessKey);
            loaded.entries().forEach(accessKeyConfiguration -> {
                toSave.put(accessKeyConfiguration.getKey(), accessKeyConfiguration.getValue());
            });
            try (FileOutputStream os = new FileOutputStream(destFile)) {
                toSave.store(os, null);
            }
        } catch (Exception ex) {
            throw new RuntimeException("Failed to update keys file " + destFile, ex);
        }
    }

    private static void ensureKeysFile(File destFile) throws IOException {
        Path keysPath = destFile.toPath();
        Files.createDirectories(keysPath.getParent());
        if (!Files.exists(keysPath)) {
            // A file created by another process between the exists check and createFile raises
            // FileAlreadyExistsException, which is treated as success.
            try {
                Files.createFile(keysPath);
            } catch (FileAlreadyExistsException e) {
                // concurrent create
            }
        }
    }

    private void openConfirmLink(URI confirmLink) {
        // The whole opening step runs with apple.awt.UIElement set, whichever branch is taken.
        runWithoutDockIcon(() -> {
            Optional<BrowserOpener> browserOpener = findBrowserOpener();
            if (browserOpener.isPresent()) {
                openBrowser(confirmLink, browserOpener.get());
            } else {
                promptManualOpen(confirmLink);
            }
        });
    }

    /**
     * This ensures we don't get a dock icon visible on the Dock while running.
     */
    private static void runWithoutDockIcon(Runnable op) {
        // The earlier value is saved so the finally block restores it, or clears the property when
        // it was unset, even when op throws.
        String previousUIElement = System.getProperty("apple.awt.UIElement");
        System.setProperty("apple.awt.UIElement", Boolean.TRUE.toString());
        try {
            op.run();
        } finally {
            if (previousUIElement == null) {
                System.clearProperty("apple.awt.UIElement");
            } else {
                System.setProperty("apple.awt.UIElement", previousUIElement);
            }
        }
    }

    private interface BrowserOpener {
        void open(URI confirmLink) throws IOException;

        /**
         * Does nothing, so openBrowser prints its "browser will soon open" lines but no browser
         * starts and no fallback link is shown.
         */
        BrowserOpener NO_OP = confirmLink -> {
        };
    }

    private Optional<BrowserOpener> findBrowserOpener() {
        // System properties are checked in this order and the first true one wins. Disabling
        // opening comes first, then forcing the manual-link path, then forcing an opener that
        // throws so openBrowser's failure path runs.
        if (SystemProperties.isTrue("develocity.agent.auth.provision.disable-confirm-link-open")) {
            return Optional.of(BrowserOpener.NO_OP);
        }
        if (SystemProperties.isTrue("develocity.agent.auth.provision.force-manual-confirm-link-fallback")) {
            return Optional.empty();
        }
        if (SystemProperties.isTrue("develocity.agent.auth.provision.force-confirm-linkbrowser-open-failure")) {
            return Optional.of(confirmLink -> {
                throw new IOException("fake error");
            });
        }
        // Without such a property, a Desktop that supports BROWSE yields a delayed opener; an
        // unavailable Desktop or missing BROWSE support leads to promptManualOpen.
        return getDesktop().flatMap(desktop -> {
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                return Optional.of(confirmLink -> browseAfterDelay(desktop, confirmLink));
            } else {
                return Optional.empty();
            }
        });
    }

    private static Optional<Desktop> getDesktop() {
        if (!Desktop.isDesktopSupported()) {
            return Optional.empty();
        }
        // Desktop.getDesktop can still throw after the support check, so any exception is turned
        // into an empty result.
        try {
            return Optional.of(Desktop.getDesktop());
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    private void browseAfterDelay(Desktop desktop, URI confirmUri) throws IOException {
        try {
            // An interrupt restores the thread's interrupt flag and aborts with a
            // RuntimeException. openBrowser catches that like any opening failure and answers by
            // printing the link.
            Thread.sleep(browserOpenDelay.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        desktop.browse(confirmUri);
    }

    private void openBrowser(URI confirmUri, BrowserOpener browserOpener) {
        feedbackReporter.info("");
        feedbackReporter.info("Your browser will soon open at " + confirmUri);
        feedbackReporter.info("Please use this page to complete provisioning of an access key.");
        feedbackReporter.info("You may be asked to sign in first.");
        feedbackReporter.info("");

        // Any exception from the opener, checked or not, falls back to a warning and the printed
        // link instead of failing provisioning.
        try {
            browserOpener.open(confirmUri);
        } catch (Exception ex) {
            feedbackReporter.warn("Opening your browser failed.");
            feedbackReporter.info("");
            printLinkInstructions(confirmUri);
            feedbackReporter.info("");
        }
    }

    private void promptManualOpen(URI confirmUri) {
        feedbackReporter.info("");
        printLinkInstructions(confirmUri);
        feedbackReporter.info("");
        feedbackReporter.info("You may be asked to sign in first.");
        feedbackReporter.info("");
    }

    private void printLinkInstructions(URI confirmUri) {
        feedbackReporter.alert("Please open the following in your browser to complete provisioning:");
        // The ASCII form percent-encodes any non-ASCII characters, so the printed link stays plain
        // ASCII.
        feedbackReporter.alert(confirmUri.toASCIIString());
    }

    private void reportNetworkError(ResultContext requestContext, Exception ex) {
        List<String> lines = new ArrayList<String>();

        lines.add("Develocity access key provisioning failed due to a networking problem.");

        // SSLProtocolException is an SSLException, so a read timeout reported that way is excluded
        // here and gets only the generic lines, not the certificate advice.
        if (ex instanceof SSLException && !isReadTimeout(ex)) {
            String helpUrl = BuildToolMeta.documentationUrl(toolVersion.toolType);
            lines.add("");
            lines.add("A valid SSL connection could not be established.");
            lines.add("This is likely due to the server presenting an invalid or untrusted certificate.");
            lines.add("Please consult the following URL for more information: " + helpUrl);
        } else if (ex instanceof UnknownHostException) {
            lines.add("");
            // Uses the host of the final URL from the request context, whereas the
            // unexpected-response report uses the request address.
            lines.add("The hostname '" + requestContext.getFinalUrl().getHost() + "' could not be resolved.");
            lines.add("Please check that you have specified the correct server address.");
            lines.add("You may also receive this error if you are offline from the network.");
        }
        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Develocity administrator and include the following:");
        lines.add("");

        // The exception text goes in as an extra line; no response is passed, so no status lines
        // appear.
        throwWithDiagnostics(lines, requestContext, null, "Exception: " + ex.toString());
    }

    private static boolean isReadTimeout(Exception ex) {
        // Matches only this exact message text; any other SSL message counts as a certificate
        // problem.
        return (ex instanceof SSLProtocolException && "Read timed out".equals(ex.getMessage()));
    }

    private void reportUnexpectedResponse(ResultContext requestContext, UnexpectedResponse response) {
        List<String> lines = new ArrayList<String>();

        lines.add("Develocity access key provisioning failed due to a networking problem.");
        lines.add("");
        lines.add("The response from " + requestContext.requestAddress.getHost() +
                " was not from Develocity.");
        lines.add("The specified server address may be incorrect, or your network environment may be interfering.");

        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Develocity administrator and include the following:");
        lines.add("");

        // Passes the response so its status, plus its content type and server header when present,
        // are appended.
        throwWithDiagnostics(lines, requestContext, response);
    }

    /**
     * Appends version and request details to the lines and throws them as one message.
     */
    private void throwWithDiagnostics(List<String> lines, ResultContext requestContext, UnexpectedResponse response, String... extraLines) {
        // The diagnostics block is framed by dashed lines after the caller's text. Tool and agent
        // versions always appear; request URL and ID appear only when a context is given.
        lines.add("----------");
        lines.add(toolVersion.toolType.displayName() + " version: " + toolVersion.toolVersion.asString());
        lines.add("Agent version: " + toolVersion.agentVersion.asString());
        if (requestContext != null) {
            lines.add("Request URL: " + requestContext.requestAddress.asString());
            lines.add("Request ID: " + requestContext.requestId);
        }
        if (response != null) {
            lines.add("Response status code: " + response.getStatus());
            if (response.getContentType() != null) {
                lines.add("Response content type: " + response.getContentType());
            }
            if (response.getServerHeader() !=null) {
                lines.add("Response server type: " + response.getServerHeader());
            }
        }

        // A call without extra arguments passes an empty array, so this then adds nothing.
        if (extraLines != null) {
            lines.addAll(Arrays.asList(extraLines));
        }

        lines.add("----------");

        // Lines are joined with the system line separator into one message; this method never
        // returns normally.
        throw new RuntimeException(PathUtils.joinLines(lines));
    }
}
