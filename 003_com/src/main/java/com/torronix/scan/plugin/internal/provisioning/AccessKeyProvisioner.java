/*
 * Obtains a server access key for this machine and saves it in the local keys file. provision
 * first checks that the server is configured and valid, then hands a key name and a page-opening
 * callback to ProvisionClient. A successful result is written into the keys file under the server
 * hostname. A cancellation, request failure or network problem ends in a RuntimeException whose
 * message tells the user what to do.
 */
package com.torronix.scan.plugin.internal.provisioning;

import com.torronix.enterprise.agent.keys.AccessKeyProperties;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.agent.connect.auth.provision.ProvisionClient;
import com.torronix.scan.agent.connect.auth.provision.ProvisionResult;
import com.torronix.scan.agent.connect.server.ConnectionSpec;
import com.torronix.scan.agent.connect.server.ServerAddress;
import com.torronix.scan.agent.connect.server.request.RequestFailure;
import com.torronix.scan.agent.connect.server.request.ResultContext;
import com.torronix.scan.agent.connect.server.request.UnexpectedResponse;
import com.torronix.scan.plugin.internal.Utils;
import com.torronix.scan.plugin.internal.environment.system.PublicHostnameHolder;
import com.torronix.scan.plugin.internal.environment.system.SystemInfo;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.config.server.BuildScanServer;
import com.torronix.scan.plugin.internal.config.server.ValidatableBuildScanServer;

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
     * How long browseAfterDelay sleeps before asking the desktop to open the page; the
     * instructions are printed before this sleep.
     */
    private static final Duration browserOpenDelay = Duration.ofSeconds(6);

    private final FeedbackReporter feedbackReporter;
    private final BuildScanServer server;
    private final BuildAgentToolVersion buildAgentToolVersion;
    private final File keysFile;
    private final SystemInfo systemInfo;
    private final PublicHostnameHolder publicHostnameHolder;

    public AccessKeyProvisioner(FeedbackReporter feedbackReporter, BuildScanServer server, BuildAgentToolVersion buildAgentToolVersion, File keysFile, SystemInfo systemInfo, PublicHostnameHolder publicHostnameHolder) {
        this.feedbackReporter = feedbackReporter;
        this.server = server;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.keysFile = keysFile;
        this.systemInfo = systemInfo;
        this.publicHostnameHolder = publicHostnameHolder;
    }

    public void provision() {

        ValidatableBuildScanServer validatableBuildScanServer = server.validatable();
        if (!validatableBuildScanServer.isConfigured()) {
            // Picks the help link shown in the error by agent type.
            String configHelp = buildAgentToolVersion.type == BuildAgentType.GRADLE
                ? "https://docs.example/help/plugin-enterprise-config"
                : "https://docs.example/help/maven-extension-enterprise-config";
            throw new RuntimeException("Gradle Enterprise server location was not configured (see " + configHelp + ")");
        }

        // All validation errors are reported together, one per line, in a single exception.
        List<String> validationErrorMessage = validatableBuildScanServer.validationErrors();
        if (!validationErrorMessage.isEmpty()) {
            throw new RuntimeException(Utils.joinLines(validationErrorMessage));
        }

        ConnectionSpec connectionSpec = validatableBuildScanServer.connectionSpec();
        // The key name comes from the public hostname or the user name, and openProvisioningPage
        // is the callback used to show the confirmation page to the user.
        ProvisionResult result = new ProvisionClient().provision(
            connectionSpec,
            buildAgentToolVersion,
            resolveKeyName(
                systemInfo,
                publicHostnameHolder,
                feedbackReporter
            ),
            this::openProvisioningPage
        );

        RequestFailure requestFailure = result.failure();
        // With no failure the result goes to handleSuccess, which still checks for cancellation
        // before writing the key.
        if (requestFailure == null) {
            handleSuccess(connectionSpec.serverAddress, result);
        } else {
            handleRequestFailure(requestFailure);
        }

    }

    /**
     * Never returns normally. An exception is wrapped and thrown, and both report methods throw
     * through appendDiagnostics, so the closing IllegalStateException is reached only when none of
     * the three causes is set.
     */
    private void handleRequestFailure(RequestFailure requestFailure) {
        if (requestFailure.exception != null) {
            throw new RuntimeException(requestFailure.exception);
        } else if (requestFailure.unexpectedResponse != null) {
            reportUnexpectedResponse(requestFailure.context, requestFailure.unexpectedResponse.response);
        } else if (requestFailure.networkError != null) {
            reportNetworkError(requestFailure.context, requestFailure.networkError);
        }
        throw new IllegalStateException("unhandled request failure: " + requestFailure);
    }

    private void handleSuccess(ServerAddress serverAddress, ProvisionResult result) {
        String serverMessage = result.serverMessage();
        // A cancelled or timed-out request throws with the server's message when there is one, and
        // nothing is written to the keys file.
        if (result.isCancelled()) {
            throw new RuntimeException(serverMessage == null ? "Provisioning was cancelled or timed out." : serverMessage);
        } else {
            writeKeyToFile(serverAddress.hostname, result.accessKey());
            feedbackReporter.info("Access key successfully provisioned.");
            // An optional server message is printed after a blank line, following the success
            // notice.
            if (serverMessage != null) {
                feedbackReporter.info("");
                feedbackReporter.info(serverMessage);
            }
        }
    }

    public static String resolveKeyName(SystemInfo systemInfo, PublicHostnameHolder publicHostnameHolder, FeedbackReporter feedbackReporter) {
        String rawValue = resolveHostname(systemInfo, publicHostnameHolder, feedbackReporter);
        // Slashes in the name become underscores, so host/a becomes host_a.
        return rawValue.replace('/', '_');
    }

    private static String resolveHostname(SystemInfo systemInfo, PublicHostnameHolder publicHostnameHolder, FeedbackReporter feedbackReporter) {
        // Falls back from the public hostname to the user name and then to a fixed text, so the
        // key name is never null. The warn callback lets the lookup report problems.
        String publicHostname = publicHostnameHolder.publicHostname(feedbackReporter::warn);
        if (publicHostname == null) {
            String username = systemInfo.username();
            if (username == null) {
                return "My description";
            } else {
                return username;
            }
        } else {
            return publicHostname;
        }
    }

    /**
     * Rewrites the whole keys file with the new key first, keyed by server hostname, followed by
     * every other existing entry. Any error, including a failed read or write, becomes a
     * RuntimeException that names the file.
     */
    private void writeKeyToFile(String hostname, String provisionedKey) {
        try {
            ensureKeysFileExists();

            // load existing keys
            AccessKeyProperties inputProperties = new AccessKeyProperties();
            try (FileInputStream input = new FileInputStream(keysFile)) {
                inputProperties.load(input);
            }

            // remove any existing key for this server
            inputProperties.remove(hostname);

            // write the new entry first, followed by the pre-existing ones
            AccessKeyProperties outputProperties = new AccessKeyProperties.AccessKeyPropertiesBuilder()
                .ordered(true)
                .build();
            // The ordered builder keeps insertion order, so this entry is stored first in the
            // file.
            outputProperties.put(hostname, provisionedKey);

            // write back out any pre-existing keys
            inputProperties.entries().forEach(e -> outputProperties.put(e.getKey(), e.getValue()));

            // write out all of the above to disk
            try (FileOutputStream output = new FileOutputStream(keysFile)) {
                outputProperties.store(output, null);
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to update keys file " + keysFile, e);
        }
    }


    private void ensureKeysFileExists() throws IOException {
        Path keysFilePath = keysFile.toPath();
        // Creates any missing parent directories before the file, so the load that follows can
        // open it.
        Files.createDirectories(keysFilePath.getParent());
        if (!Files.exists(keysFilePath)) {
            try {
                // Another process may create the file between the exists check and this call; the
                // resulting exception is ignored because the file then exists either way.
                Files.createFile(keysFilePath);
            } catch (FileAlreadyExistsException ignore) {
            }
        }
    }

    private void openProvisioningPage(URI uri) {
        // The page is shown inside runWithoutDockIcon. When no browser opener is available, the
        // URL is printed for the user to open manually.
        runWithoutDockIcon(() -> {
            Optional<BrowserOpener> browserOpener = findBrowserOpener();
            if (browserOpener.isPresent()) {
                openInBrowser(uri, browserOpener.get());
            } else {
                showManualInstructions(uri);
            }
        });
    }

    /**
     * Sets apple.awt.UIElement to true only while the runnable runs. Afterwards it restores the
     * earlier value, or clears the property if there was none, even when the runnable throws.
     */
    private static void runWithoutDockIcon(Runnable runnable) {
        String previousPropertyValue = System.getProperty("apple.awt.UIElement");
        System.setProperty("apple.awt.UIElement", Boolean.TRUE.toString());
        try {
            runnable.run();
        } finally {
            if (previousPropertyValue == null) {
                System.clearProperty("apple.awt.UIElement");
            } else {
                System.setProperty("apple.awt.UIElement", previousPropertyValue);
            }
        }
    }

    private interface BrowserOpener {
        void open(URI uri) throws IOException;

        /**
         * Opens nothing. It is used when link opening is disabled, so the user sees only the
         * printed messages.
         */
        BrowserOpener NO_OP = l -> {
        };
    }

    /**
     * The system property switches are checked in order, and the first one set wins. Disabling
     * gives the no-op opener, forcing the manual fallback gives empty, and forcing a failure gives
     * an opener that always throws, which drives the warning path in openInBrowser. Otherwise the
     * desktop is used when it supports browsing.
     */
    private static Optional<BrowserOpener> findBrowserOpener() {

        if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.disable-confirm-link-open")) {
            return Optional.of(BrowserOpener.NO_OP);
        }

        if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.force-manual-confirm-link-fallback")) {
            return Optional.empty();
        }

        if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.force-confirm-linkbrowser-open-failure")) {
            return Optional.of(l -> {
                throw new IOException("fake error");
            });
        }

        return getDesktopIfSupported().flatMap(desktop -> {
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                return Optional.of((BrowserOpener) uri -> browseAfterDelay(desktop, uri));
            } else {
                return Optional.empty();
            }
        });
    }

    private static Optional<Desktop> getDesktopIfSupported() {
        if (!Desktop.isDesktopSupported()) {
            return Optional.empty();
        }

        // getDesktop can still throw, for example in a headless environment, so any exception is
        // treated as having no desktop.
        try {
            return Optional.of(Desktop.getDesktop());
        } catch (Exception ignore) {
            return Optional.empty();
        }
    }

    private static void browseAfterDelay(Desktop desktop, URI uri) throws IOException {
        try {
            Thread.sleep(browserOpenDelay.toMillis());
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing; openInBrowser catches the resulting
            // exception and falls back to printing the URL.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        desktop.browse(uri);
    }

    private void openInBrowser(URI uri, BrowserOpener browserOpener) {
        feedbackReporter.info("");
        feedbackReporter.info("Your browser will soon open at " + uri);
        feedbackReporter.info("Please use this page to complete provisioning of an access key.");
        feedbackReporter.info("You may be asked to sign in first.");
        feedbackReporter.info("");
        // Any failure to open, checked or not, becomes a warning followed by the URL to open
        // manually, so it does not end provisioning here.
        try {
            browserOpener.open(uri);
        } catch (Exception e) {
            feedbackReporter.warn("Opening your browser failed.");
            feedbackReporter.info("");
            printManualUrl(uri);
            feedbackReporter.info("");
        }
    }

    private void showManualInstructions(URI uri) {
        feedbackReporter.info("");
        printManualUrl(uri);
        feedbackReporter.info("");
        feedbackReporter.info("You may be asked to sign in first.");
        feedbackReporter.info("");
    }

    private void printManualUrl(URI uri) {
        feedbackReporter.important("Please open the following in your browser to complete provisioning:");
        // The ASCII form percent-encodes non-ASCII characters, so the printed link can be copied
        // as it is.
        feedbackReporter.important(uri.toASCIIString());
    }

    private void reportNetworkError(ResultContext resultContext, Exception networkErrorException) {

        List<String> lines = new ArrayList<>();

        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");

        // SSL failures get certificate advice unless they are the read timeout that arrives as an
        // SSLProtocolException. Unknown hosts get address advice, and other errors get only the
        // generic text and diagnostics.
        if (networkErrorException instanceof SSLException && !isReadTimeout(networkErrorException)) {
            String sslHelp = buildAgentToolVersion.type == BuildAgentType.GRADLE ?
                "https://docs.example/help/plugin-ssl" :
                "https://docs.example/help/maven-extension-ssl";
            lines.add("");
            lines.add("A valid SSL connection could not be established.");
            lines.add("This is likely due to the server presenting an invalid or untrusted certificate.");
            lines.add("Please consult the following URL for more information: " + sslHelp);
        } else if (networkErrorException instanceof UnknownHostException) {
            lines.add("");
            lines.add("The hostname '" + resultContext.url.getHost() + "' could not be resolved.");
            lines.add("Please check that you have specified the correct server address.");
            lines.add("You may also receive this error if you are offline from the network.");
        }

        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        lines.add("");

        // Ends by throwing, since appendDiagnostics always throws; the exception's toString is
        // added as the last diagnostic line.
        appendDiagnostics(lines, resultContext, null, "Exception: " + networkErrorException.toString());

    }

    private static boolean isReadTimeout(Exception e) {
        // Matches the exact message text, so a timeout reported with other wording is treated as
        // an SSL failure.
        return e instanceof SSLProtocolException && "Read timed out".equals(e.getMessage());
    }

    private void reportUnexpectedResponse(ResultContext resultContext, UnexpectedResponse unexpectedResponse) {

        List<String> lines = new ArrayList<>();

        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");

        lines.add("");
        lines.add("The response from " + resultContext.url + " was not from Gradle Enterprise.");
        lines.add("The specified server address may be incorrect, or your network environment may be interfering.");

        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        lines.add("");

        // Passes the response so its status code, content type and server type are listed; no
        // extra lines are added.
        appendDiagnostics(lines, resultContext, unexpectedResponse);

    }

    /**
     * Always throws a RuntimeException whose message is the given lines plus a diagnostics block
     * between two dashed rules. The block holds the tool and agent versions, the request URL and
     * ID when a context is present, response details when a response is present, and then any
     * extra lines.
     */
    private void appendDiagnostics(List<String> lines, ResultContext resultContext, UnexpectedResponse unexpectedResponse, String... extra) {

        // note that we don't include any authentication headers in the diagnostics

        lines.add("----------");

        lines.add(buildAgentToolVersion.type.displayName() + " version: " + buildAgentToolVersion.toolVersion.asString());
        lines.add("Agent version: " + buildAgentToolVersion.agentVersion.asString());

        if (resultContext != null) {
            lines.add("Request URL: " + resultContext.url);
            lines.add("Request ID: " + resultContext.requestId);
        }

        if (unexpectedResponse != null) {
            lines.add("Response status code: " + unexpectedResponse.statusCode());
            // Content type and server type are listed only when present.
            if (unexpectedResponse.contentType() != null) {
                lines.add("Response content type: " + unexpectedResponse.contentType());
            }
            if (unexpectedResponse.serverType() != null) {
                lines.add("Response server type: " + unexpectedResponse.serverType());
            }
        }

        if (extra != null) {
            lines.addAll(Arrays.asList(extra));
        }

        lines.add("----------");

        throw new RuntimeException(Utils.joinLines(lines));

    }

}
