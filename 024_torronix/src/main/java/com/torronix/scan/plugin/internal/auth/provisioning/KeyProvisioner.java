/*
 * Obtains an access key from the configured server through an interactive flow and saves it to a
 * local keys file. provision validates the server settings, then passes the connection, tool
 * version, a hostname-derived description and openBrowser to the provisioning client, which calls
 * openBrowser with the confirmation page URI. The outcome is either stored under the server's
 * hostname or turned into a RuntimeException carrying a diagnostic report. Browser opening can be
 * disabled, bypassed or forced to fail through boolean system properties, and otherwise falls back
 * to printing the link.
 */
package com.torronix.scan.plugin.internal.auth.provisioning;

import com.torronix.enterprise.agent.properties.OrderedProperties;
import com.torronix.scan.agent.server.auth.provisioning.AccessKeyProvisioningClient;
import com.torronix.scan.agent.server.auth.provisioning.ProvisioningResult;
import com.torronix.scan.agent.server.connection.ConnectionSpec;
import com.torronix.scan.agent.server.connection.ServerAddress;
import com.torronix.scan.agent.server.connection.request.RequestContext;
import com.torronix.scan.agent.server.connection.request.RequestFailure;
import com.torronix.scan.agent.server.connection.request.UnexpectedResponse;
import com.torronix.scan.plugin.internal.TextLines;
import com.torronix.scan.plugin.internal.config.server.MutableServer;
import com.torronix.scan.plugin.internal.config.server.ValidatableBuildScanServer;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;
import com.torronix.scan.plugin.internal.host.environment.PublicHostnameHolder;
import com.torronix.scan.tool.version.BuildAgentToolVersion;
import com.torronix.scan.tool.version.BuildTool;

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

public final class KeyProvisioner {
    /**
     * Used by browse as a fixed six-second pause before the browser is launched.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(6);

    private final FeedbackReporter feedbackReporter;
    private final MutableServer mutableServer;
    private final BuildAgentToolVersion toolVersion;
    /**
     * Properties file mapping server hostname to access key; it and its parent directories are
     * created on first store if absent.
     */
    private final File keysFile;
    private final HostEnvironment systemInfo;
    private final PublicHostnameHolder publicHostnameHolder;


    public KeyProvisioner(FeedbackReporter feedbackReporter, MutableServer mutableServer, BuildAgentToolVersion toolVersion, File keysFile, HostEnvironment systemInfo, PublicHostnameHolder publicHostnameHolder) {
        this.feedbackReporter = feedbackReporter;
        this.mutableServer = mutableServer;
        this.toolVersion = toolVersion;
        this.keysFile = keysFile;
        this.systemInfo = systemInfo;
        this.publicHostnameHolder = publicHostnameHolder;
    }

    /**
     * Checks run in order: an unconfigured server fails first, with a help link chosen by build
     * tool, then all validation errors are joined into one exception. Only then is a connection
     * spec built. Every path either stores a key or throws.
     */
    public void provision() {
        ValidatableBuildScanServer validatableBuildScanServer = mutableServer.toValidatable();
        if (!validatableBuildScanServer.isConfigured()) {
            String configHelp = toolVersion.buildTool == BuildTool.GRADLE
                    ? "https://torronix.com/help/plugin-enterprise-config"
                    : "https://torronix.com/help/maven-extension-enterprise-config";

            throw new RuntimeException("Gradle Enterprise server location was not configured (see " + configHelp + ")");
        }
        List<String> validationErrorMessage = validatableBuildScanServer.getValidationErrors();
        if (!validationErrorMessage.isEmpty()) {
            throw new RuntimeException(TextLines.join(validationErrorMessage));
        }

        ConnectionSpec connectionSpec = validatableBuildScanServer.toConnectionSpec();

        ProvisioningResult result = new AccessKeyProvisioningClient()
                .provision(connectionSpec, toolVersion, sanitizedHostname(systemInfo, publicHostnameHolder, feedbackReporter), this::openBrowser);
        RequestFailure requestFailure = result.getFailure();

        if (requestFailure == null) {
            // nothing failed, so it must have succeeded so handle the result
            handleResult(connectionSpec.serverAddress, result);
        } else {
            handleRequestFailure(requestFailure);
        }
    }

    /**
     * The report methods always end in throwReport, which always throws, so only the first
     * matching branch takes effect, in the order error, network error, unexpected response. The
     * final IllegalStateException is reached only when all three are null.
     */
    private void handleRequestFailure(RequestFailure requestFailure) {
        if (requestFailure.error != null) {
            throw new RuntimeException(requestFailure.error);
        }

        if (requestFailure.networkError != null) {
            reportNetworkError(requestFailure.context, requestFailure.networkError.exception);
        }

        if (requestFailure.unexpectedResponse != null) {
            reportUnexpectedResponse(requestFailure.context, requestFailure.unexpectedResponse);
        }

        throw new IllegalStateException("unhandled request failure: " + requestFailure);
    }


    /**
     * An unsuccessful result throws with the server's message, or a default text when the server
     * sent none. On success the key is saved before the success line is printed, and any server
     * message follows after a blank line.
     */
    private void handleResult(ServerAddress serverAddress, ProvisioningResult result) {
        String serverMessage = result.getServerMessage();

        if (result.isUnsuccessful()) {
            if (serverMessage == null) {
                serverMessage = "Provisioning was cancelled or timed out.";
            }

            throw new RuntimeException(serverMessage);
        }

        storeKey(serverAddress.hostname, result.getAccessKey());
        feedbackReporter.info("Access key successfully provisioned.");

        if (serverMessage != null) {
            feedbackReporter.info("");
            feedbackReporter.info(serverMessage);
        }
    }

    /**
     * Public and static so the same description can be built elsewhere. Slashes become
     * underscores, for example host/a becomes host_a; all other characters pass through.
     */
    public static String sanitizedHostname(HostEnvironment systemInfo, PublicHostnameHolder publicHostnameHolder, FeedbackReporter feedbackReporter) {
        String rawValue = resolveHostname(systemInfo, publicHostnameHolder, feedbackReporter);
        return rawValue.replace('/', '_');
    }

    /**
     * Prefers the public hostname, forwarding lookup warnings to the reporter. If that is null it
     * falls back to the user name, and if that is also null to a fixed placeholder text, so the
     * result is never null.
     */
    private static String resolveHostname(HostEnvironment systemInfo, PublicHostnameHolder publicHostnameHolder, FeedbackReporter feedbackReporter) {
        String publicHostname = publicHostnameHolder.getPublicHostname(feedbackReporter::warn);

        if (publicHostname == null) {
            String username = systemInfo.getUserName();

            return username == null
                    ? "My description"
                    : username;
        }

        return publicHostname;
    }

    /**
     * Rewrites the whole file. Existing entries are loaded, any entry for this hostname is
     * removed, and a new properties object is built with the new key first and the rest in their
     * loaded order. For example, a file holding a=1 and b=2 plus a new key 3 for b becomes b=3,
     * a=1. Any failure, including I/O, is wrapped with the file path.
     */
    private void storeKey(String hostname, String provisionedKey) {
        try {
            ensureKeysFile();

            // Get existing keys file
            OrderedProperties keysFileProperties = new OrderedProperties();
            try (FileInputStream existingKeysInput = new FileInputStream(keysFile)) {
                keysFileProperties.load(existingKeysInput);
            }

            // remove any existing key for the same host
            keysFileProperties.removeProperty(hostname);

            // Place the new key at the front
            OrderedProperties updatedKeysFileProperties = new OrderedProperties.Builder()
                    .withSuppressDateInComment(true)
                    .build();
            updatedKeysFileProperties.setProperty(hostname, provisionedKey);
            keysFileProperties.entries().forEach(e -> updatedKeysFileProperties.setProperty(e.getKey(), e.getValue()));

            try (FileOutputStream updatedKeysOutput = new FileOutputStream(keysFile)) {
                updatedKeysFileProperties.store(updatedKeysOutput, null);
            }

        } catch (Exception e) {
            throw new RuntimeException("Failed to update keys file " + keysFile, e);
        }
    }

    /**
     * Guarantees the file exists so the load in storeKey does not fail on first use. getParent is
     * used directly, so keysFile must have a parent path. If the file is created elsewhere between
     * the exists check and createFile, the exception is ignored because the file is then present.
     */
    private void ensureKeysFile() throws IOException {
        Path keysFilePath = keysFile.toPath();
        Files.createDirectories(keysFilePath.getParent());

        if (!Files.exists(keysFilePath)) {
            try {
                Files.createFile(keysFilePath);
            } catch (FileAlreadyExistsException raceCondition) {
                // created concurrently
            }
        }
    }

    /**
     * Callback handed to the provisioning client. The whole attempt runs inside withoutDockIcon;
     * without an opener, only the link and login hint are printed.
     */
    private void openBrowser(URI uri) {
        withoutDockIcon(() -> {
            Optional<BrowserOpener> browserOpener = findBrowserOpener();
            if (browserOpener.isPresent()) {
                openInBrowser(uri, browserOpener.get());
            } else {
                showManualInstructions(uri);
            }
        });
    }


    /**
     * Runs the given action with apple.awt.UIElement set to true, then restores the previous value.
     */
    private static void withoutDockIcon(Runnable runnable) {
        // The old value is read first so the finally block can restore it exactly, clearing the
        // property when it was unset instead of leaving true set for the rest of the JVM.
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

    /**
     * open may throw IOException so openInBrowser can report a launch failure and print the link
     * instead. NOOP does nothing, so neither a browser nor the link appears.
     */
    private interface BrowserOpener {

        void open(URI uri) throws IOException;

        BrowserOpener NOOP = uri -> {
        };
    }

    /**
     * Three boolean system properties are checked in order and the first one set wins. One returns
     * NOOP, one returns empty to force the manual-instructions path, and one returns an opener
     * that always throws to exercise the failure path. Otherwise an opener exists only when a
     * desktop is available and supports BROWSE.
     */
    private static Optional<BrowserOpener> findBrowserOpener() {
        if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.disable-confirm-link-open")) {
            return Optional.of(BrowserOpener.NOOP);
        } else if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.force-manual-confirm-link-fallback")) {
            return Optional.empty();
        } else if (Boolean.getBoolean("com.torronix.enterprise.agent.auth.provision.force-confirm-linkbrowser-open-failure")) {
            return Optional.of((BrowserOpener) uri -> {
                throw new IOException("fake error");
            });
        }

        return findDesktop().flatMap(desktop -> desktop.isSupported(Desktop.Action.BROWSE)
                ? Optional.of((BrowserOpener) uri -> browse(desktop, uri))
                : Optional.empty());
    }


    /**
     * An unsupported desktop and any exception from getDesktop, such as in a headless environment,
     * both become empty, so openBrowser falls back to manual instructions.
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

    /**
     * The pause happens after openInBrowser has printed its messages. On interrupt the flag is
     * restored and a RuntimeException thrown, which openInBrowser catches like any open failure
     * and answers by printing the link.
     */
    private static void browse(Desktop desktop, URI uri) throws IOException {
        try {
            Thread.sleep(TIMEOUT.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        desktop.browse(uri);
    }


    /**
     * Announces the page before the opener runs. Any exception, not only IOException, becomes a
     * warning followed by the link, so the provisioning flow is not aborted here.
     */
    private void openInBrowser(URI uri, BrowserOpener browserOpener) {
        feedbackReporter.info("");
        feedbackReporter.info("Your browser will soon open at " + uri);
        feedbackReporter.info("Please use this page to complete provisioning of an access key.");
        feedbackReporter.info("You may be asked to log in first.");
        feedbackReporter.info("");

        try {
            browserOpener.open(uri);
        } catch (Exception ex) {
            feedbackReporter.warn("Opening your browser failed.");
            feedbackReporter.info("");
            printLink(uri);
            feedbackReporter.info("");
        }
    }

    private void showManualInstructions(URI uri) {
        feedbackReporter.info("");
        printLink(uri);
        feedbackReporter.info("");
        feedbackReporter.info("You may be asked to log in first.");
        feedbackReporter.info("");
    }

    /**
     * Both lines use notice level; the URI is printed in ASCII form.
     */
    private void printLink(URI uri) {
        feedbackReporter.notice("Please open the following in your browser to complete provisioning:");
        feedbackReporter.notice(uri.toASCIIString());
    }

    /**
     * Adds an SSL certificate hint, unless the exception is an SSL read timeout, or a
     * hostname-resolution hint for UnknownHostException. Any other exception gets only the generic
     * lines. The exception's toString goes into the report's details block.
     */
    private void reportNetworkError(RequestContext resultContext, Exception networkErrorException) {
        List<String> lines = new ArrayList<>();
        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");

        if ((networkErrorException instanceof SSLException) && !isSslReadTimeout(networkErrorException)) {
            String sslHelp = toolVersion.buildTool == BuildTool.GRADLE
                    ? "https://torronix.com/help/plugin-ssl"
                    : "https://torronix.com/help/maven-extension-ssl";

            lines.add("");
            lines.add("A valid SSL connection could not be established.");
            lines.add("This is likely due to the server presenting an invalid or untrusted certificate.");
            lines.add("Please consult the following URL for more information: " + sslHelp);
        } else if (networkErrorException instanceof UnknownHostException) {
            lines.add("");
            lines.add("The hostname '" + resultContext.requestUrl.getHost() + "' could not be resolved.");
            lines.add("Please check that you have specified the correct server address.");
            lines.add("You may also receive this error if you are offline from the network.");
        }

        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        lines.add("");

        throwReport(lines, resultContext, null, "Exception: " + networkErrorException.toString());
    }

    /**
     * Matches only an SSLProtocolException whose message is exactly Read timed out; any other
     * SSLException, whatever its message, is still reported as a certificate problem.
     */
    private static boolean isSslReadTimeout(Exception networkErrorException) {
        if (networkErrorException instanceof SSLProtocolException && "Read timed out".equals(networkErrorException.getMessage())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * No extra lines are passed, so the details block holds versions, request data and response
     * data only.
     */
    private void reportUnexpectedResponse(RequestContext resultContext, UnexpectedResponse unexpectedResponse) {
        List<String> lines = new ArrayList<>();
        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");
        lines.add("");
        lines.add("The response from " + resultContext.requestUrl + " was not from Gradle Enterprise.");
        lines.add("The specified server address may be incorrect, or your network environment may be interfering.");
        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        lines.add("");

        throwReport(lines, resultContext, unexpectedResponse);
    }

    /**
     * Appends a details block framed by dashed lines and throws everything as one
     * RuntimeException, so it never returns. The block holds tool and agent versions, the request
     * URL and ID when a context exists, and the status code plus any content type and server type
     * when a response exists, followed by the extra lines. When called with no extras, extra is an
     * empty array, not null.
     */
    private void throwReport(List<String> lines, RequestContext resultContext, UnexpectedResponse unexpectedResponse, String... extra) {
        lines.add("----------");
        lines.add(toolVersion.buildTool.getDisplayName() + " version: " + toolVersion.buildToolVersion.asString());
        lines.add("Agent version: " + toolVersion.agentVersion.asString());
        if (resultContext != null) {
            lines.add("Request URL: " + resultContext.requestUrl);
            lines.add("Request ID: " + resultContext.requestId);
        }
        if (unexpectedResponse != null) {
            lines.add("Response status code: " + unexpectedResponse.getStatusCode());

            if (unexpectedResponse.getContentType() != null) {
                lines.add("Response content type: " + unexpectedResponse.getContentType());
            }

            if (unexpectedResponse.getServerType() != null) {
                lines.add("Response server type: " + unexpectedResponse.getServerType());
            }
        }
        if (extra != null) {
            lines.addAll(Arrays.asList(extra));
        }
        lines.add("----------");
        throw new RuntimeException(TextLines.join(lines));
    }
}
