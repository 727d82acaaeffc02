/*
 * Obtains an access key for the configured server through an interactive request and stores it in
 * a local properties file. provision validates the server settings, then sends the request through
 * RequestBuilder with a host description and a callback that shows the user a confirmation link.
 * It then either saves the returned key or turns the failure into a RuntimeException with
 * diagnostic text. Showing the link tries a desktop browser after a fixed delay and falls back to
 * printing the URL, and three boolean system properties can force the no-op, manual or failing
 * path. All user feedback goes through the BuildLogger, and every failure path ends in a thrown
 * exception.
 */
package com.torronix.scan.plugin.internal.provision;

import com.torronix.enterprise.agent.accesskey.OrderedProperties;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.agent.common.auth.provision.RequestBuilder;
import com.torronix.scan.agent.common.auth.provision.RequestResult;
import com.torronix.scan.agent.common.http.ConnectionMode;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.response.RequestContext;
import com.torronix.scan.agent.common.http.response.RequestFailure;
import com.torronix.scan.agent.common.http.response.ResponseInfo;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.build.host.PublicHostnameHolder;
import com.torronix.scan.plugin.internal.environment.SystemInfo;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.upload.server.BuildScanServer;
import com.torronix.scan.plugin.internal.upload.server.ValidatableBuildScanServer;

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

    private static final String PROVISION_PROPERTY_PREFIX = "com.torronix.enterprise.agent.auth.provision";

    /**
     * Boolean system properties read with Boolean.getBoolean, so only the value "true" (in any
     * case) turns each one on. findBrowserOpener checks them in declaration order, and the first
     * one set wins.
     */
    public static final String DISABLE_CONFIRM_LINK_OPEN_PROPERTY = PROVISION_PROPERTY_PREFIX + ".disable-confirm-link-open";
    public static final String FORCE_MANUAL_FALLBACK_PROPERTY = PROVISION_PROPERTY_PREFIX + ".force-manual-confirm-link-fallback";
    public static final String FORCE_BROWSER_OPEN_FAILURE_PROPERTY = PROVISION_PROPERTY_PREFIX + ".force-confirm-link" + "browser-open-failure";

    /**
     * Wait before launching the browser. It runs on the thread executing the confirm-link
     * callback, after the instructions have been printed.
     */
    private static final Duration BROWSER_DELAY = Duration.ofSeconds(6);

    private static final String CANCELLED_MESSAGE = "Provisioning was cancelled or timed out.";
    private static final String SUCCESS_MESSAGE = "Access key successfully provisioned.";

    /**
     * System property set only while the confirm-link callback runs; see runAsUiElement.
     */
    private static final String APPLE_UI_ELEMENT_PROPERTY = "apple.awt.UIElement";

    private final BuildLogger feedbackReporter;
    /**
     * Source of the connection settings, converted to a validatable form on each provision call.
     */
    private final BuildScanServer mutableServer;
    private final BuildAgentToolVersion buildAgentToolVersion;
    /**
     * Properties file holding one key entry per server hostname. It is created, with its parent
     * directories, if missing.
     */
    private final File keysFile;
    private final SystemInfo systemInfo;
    private final PublicHostnameHolder publicHostnameHolder;

    public AccessKeyProvisioner(BuildLogger feedbackReporter,
                                BuildScanServer mutableServer,
                                BuildAgentToolVersion buildAgentToolVersion,
                                File keysFile,
                                SystemInfo systemInfo,
                                PublicHostnameHolder publicHostnameHolder) {
        this.feedbackReporter = feedbackReporter;
        this.mutableServer = mutableServer;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.keysFile = keysFile;
        this.systemInfo = systemInfo;
        this.publicHostnameHolder = publicHostnameHolder;
    }

    public void provision() {
        // Order matters: an unconfigured server and validation errors are rejected before any
        // network call, each as a RuntimeException, with several validation errors joined one per
        // line.
        ValidatableBuildScanServer validatableBuildScanServer = mutableServer.toValidatable();
        if (!validatableBuildScanServer.isConfigured()) {
            // The help link in the message depends on which build tool the tool version reports.
            String configHelp = buildAgentToolVersion.tool == BuildTool.GRADLE ? "https://torronix.com/help/plugin-enterprise-config" : "https://torronix.com/help/maven-extension-enterprise-config";
            throw new RuntimeException("Gradle Enterprise server location was not configured (see " + configHelp + ")");
        }

        List<String> validationErrorMessage = validatableBuildScanServer.validationErrors();
        if (!validationErrorMessage.isEmpty()) {
            throw new RuntimeException(CollectionUtils.joinLines(validationErrorMessage));
        }

        ConnectionSpec connectionSpec = validatableBuildScanServer.connectionSpec();

        // The request carries the resolved host description and calls openConfirmLink with the
        // confirmation URI. The result holds either a failure or the outcome of provisioning.
        RequestResult result = new RequestBuilder()
            .execute(connectionSpec, buildAgentToolVersion, resolveHostname(systemInfo, publicHostnameHolder, feedbackReporter), this::openConfirmLink);

        RequestFailure requestFailure = result.failure();
        // A null failure means the server answered, but the request may still have been cancelled,
        // which handleProvisionResult checks.
        if (requestFailure == null) {
            handleProvisionResult(connectionSpec.serverAddress, result);
        } else {
            this.handleRequestFailure(requestFailure);
        }

    }

    /**
     * Never returns normally, and the checks run in a fixed order. A plain error is wrapped and
     * thrown. An unexpected response or a network error is reported, and both reporters throw
     * through failWithDiagnostics. So only a failure with none of these fields set reaches the
     * final IllegalStateException.
     */
    private void handleRequestFailure(RequestFailure requestFailure) {
        if (requestFailure.error != null) {
            throw new RuntimeException(requestFailure.error);
        }

        if (requestFailure.unexpectedResponse != null) {
            this.reportUnexpectedResponse(requestFailure.context, requestFailure.unexpectedResponse.response);
        }

        if (requestFailure.networkError != null) {
            this.reportNetworkError(requestFailure.context, requestFailure.networkError);
        }

        throw new IllegalStateException("unhandled request failure: " + requestFailure);
    }

    /**
     * A cancelled result throws with the server's message, or the default text when there is none,
     * and nothing is saved. Otherwise the key is stored under the server hostname before success
     * is logged, so a failed save means no success message.
     */
    private void handleProvisionResult(ConnectionMode serverAddress, RequestResult result) {
        String serverMessage = result.serverMessage();
        if (result.isCancelled()) {
            throw new RuntimeException(serverMessage == null ? CANCELLED_MESSAGE : serverMessage);
        }
        this.saveKey(serverAddress.hostname, result.accessKey());

        feedbackReporter.info(SUCCESS_MESSAGE);
        if (serverMessage != null) {
            feedbackReporter.info("");
            feedbackReporter.info(serverMessage);
        }
    }

    /**
     * Slashes are replaced by underscores, so "build/agent" becomes "build_agent".
     */
    public static String resolveHostname(SystemInfo systemInfo, PublicHostnameHolder publicHostnameHolder, BuildLogger feedbackReporter) {
        String rawValue = resolveRawHostname(systemInfo, publicHostnameHolder, feedbackReporter);
        return rawValue.replace('/', '_');
    }

    /**
     * Falls back in order: the public hostname, then the user name, then the fixed text "My
     * description". Warnings from the hostname lookup go to the logger's warn level.
     */
    private static String resolveRawHostname(SystemInfo systemInfo, PublicHostnameHolder publicHostnameHolder, BuildLogger feedbackReporter) {
        String publicHostname = publicHostnameHolder.getPublicHostname(feedbackReporter::warn);
        if (publicHostname == null) {
            String username = systemInfo.getUserName();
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
     * Rewrites the whole file. It loads the existing entries, drops any entry for this hostname,
     * and writes the new key first, then the other entries as entrySet2 yields them, with no date
     * comment. A file with a=1 and b=2, saved with b=3, ends up as b=3 followed by a=1. Any
     * exception, including one from creating the file, is wrapped with the file path.
     */
    private void saveKey(String hostname, String provisionedKey) {
        try {
            this.ensureKeysFileExists();
            OrderedProperties inputProperties = new OrderedProperties();

            try (FileInputStream input = new FileInputStream(this.keysFile)) {
                inputProperties.load(input);
            }

            inputProperties.remove(hostname);
            OrderedProperties outputProperties = (new OrderedProperties.Builder()).suppressDate(true).build();
            outputProperties.put2(hostname, provisionedKey);
            inputProperties.entrySet2().forEach((e) -> {
                outputProperties.put2(e.getKey(), e.getValue());
            });

            try (FileOutputStream output = new FileOutputStream(this.keysFile)) {
                outputProperties.store(output, null);
            }

        } catch (Exception e) {
            throw new RuntimeException("Failed to update keys file " + this.keysFile, e);
        }
    }

    /**
     * Creates missing parent directories, then the file itself if absent.
     * FileAlreadyExistsException is ignored because the file may appear between the exists check
     * and createFile.
     */
    private void ensureKeysFileExists() throws IOException {
        Path keysFilePath = this.keysFile.toPath();
        Files.createDirectories(keysFilePath.getParent());
        if (!Files.exists(keysFilePath)) {
            try {
                Files.createFile(keysFilePath);
            } catch (FileAlreadyExistsException ignored) {
            }

        }
    }

    /**
     * Callback handed to RequestBuilder. Choosing the opener and any browser launch both happen
     * while the UI-element property is set.
     */
    private void openConfirmLink(URI uri) {
        runAsUiElement(() -> {
            Optional<AccessKeyProvisioner.BrowserOpener> browserOpener = findBrowserOpener();
            if (browserOpener.isPresent()) {
                openInBrowser(uri, browserOpener.get());
            } else {
                printManualInstructions(uri);
            }

        });
    }

    /**
     * Sets the property to true for the runnable, then in finally restores the previous value, or
     * clears it if there was none. This puts the process-wide setting back even when the runnable
     * throws.
     */
    private static void runAsUiElement(Runnable runnable) {
        String previousPropertyValue = System.getProperty(APPLE_UI_ELEMENT_PROPERTY);
        System.setProperty(APPLE_UI_ELEMENT_PROPERTY, Boolean.TRUE.toString());

        try {
            runnable.run();
        } finally {
            if (previousPropertyValue == null) {
                System.clearProperty(APPLE_UI_ELEMENT_PROPERTY);
            } else {
                System.setProperty(APPLE_UI_ELEMENT_PROPERTY, previousPropertyValue);
            }

        }

    }

    private interface BrowserOpener {
        /**
         * Used when link opening is disabled: openInBrowser still prints its messages, but nothing
         * is launched.
         */
        BrowserOpener NO_OP = (uri) -> {
        };

        void open(URI uri) throws IOException;
    }

    /**
     * An empty result leads to printed manual instructions. A present opener is tried, and its
     * failures fall back to printing the URL. Without the overriding properties, an opener exists
     * only when a Desktop is available and supports BROWSE.
     */
    private static Optional<BrowserOpener> findBrowserOpener() {
        Optional<BrowserOpener> result;
        if (Boolean.getBoolean(DISABLE_CONFIRM_LINK_OPEN_PROPERTY)) {
            result = Optional.of(BrowserOpener.NO_OP);
        } else if (Boolean.getBoolean(FORCE_MANUAL_FALLBACK_PROPERTY)) {
            result = Optional.empty();
        } else if (Boolean.getBoolean(FORCE_BROWSER_OPEN_FAILURE_PROPERTY)) {
            // Opener that always throws, which drives the failure branch in openInBrowser.
            result = Optional.of((BrowserOpener) (uri) -> {
                throw new IOException("fake error");
            });
        } else {
            result = findDesktop().flatMap((desktop) -> {
                return desktop.isSupported(Desktop.Action.BROWSE) ? Optional.of((BrowserOpener) (uri) -> {
                    browseAfterDelay(desktop, uri);
                }) : Optional.empty();
            });
        }

        return result;
    }

    private static Optional<Desktop> findDesktop() {
        // Desktop.getDesktop can still throw even when desktop support is reported, so any
        // exception there is treated as no desktop.
        if (!Desktop.isDesktopSupported()) {
            return Optional.empty();
        } else {
            try {
                return Optional.of(Desktop.getDesktop());
            } catch (Exception ignore) {
                return Optional.empty();
            }
        }
    }

    /**
     * Blocks for BROWSER_DELAY before browsing. If interrupted during the sleep, it restores the
     * interrupt flag and throws a RuntimeException, which openInBrowser catches and turns into the
     * printed URL fallback.
     */
    private static void browseAfterDelay(Desktop desktop, URI uri) throws IOException {
        try {
            Thread.sleep(BROWSER_DELAY.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }

        desktop.browse(uri);
    }

    private void openInBrowser(URI uri, BrowserOpener browserOpener) {
        this.feedbackReporter.info("");
        this.feedbackReporter.info("Your browser will soon open at " + uri);
        this.feedbackReporter.info("Please use this page to complete provisioning of an access key.");
        this.feedbackReporter.info("You may be asked to sign in first.");
        this.feedbackReporter.info("");

        // Catches Exception rather than only IOException, so runtime failures from the opener also
        // fall back to printing the URL instead of ending provisioning.
        try {
            browserOpener.open(uri);
        } catch (Exception e) {
            this.feedbackReporter.warn("Opening your browser failed.");
            this.feedbackReporter.info("");
            this.printUrlInstructions(uri);
            this.feedbackReporter.info("");
        }

    }

    private void printManualInstructions(URI uri) {
        this.feedbackReporter.info("");
        this.printUrlInstructions(uri);
        this.feedbackReporter.info("");
        this.feedbackReporter.info("You may be asked to sign in first.");
        this.feedbackReporter.info("");
    }

    private void printUrlInstructions(URI uri) {
        this.feedbackReporter.important("Please open the following in your browser to complete provisioning:");
        // toASCIIString percent-encodes any non-ASCII characters, so the printed link can be
        // copied as it stands.
        this.feedbackReporter.important(uri.toASCIIString());
    }

    private void reportNetworkError(RequestContext resultContext, Exception networkErrorException) {
        List<String> lines = new ArrayList<>();
        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");
        // The SSL help text is added for an SSLException, except an SSLProtocolException whose
        // message is exactly "Read timed out"; that case and other exceptions get only the generic
        // lines. An UnknownHostException adds the host of the request URL.
        if (networkErrorException instanceof SSLException && !isReadTimeout(networkErrorException)) {
            String sslHelp = this.buildAgentToolVersion.tool == BuildTool.GRADLE ? "https://torronix.com/help/plugin-ssl" : "https://torronix.com/help/maven-extension-ssl";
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
        // Always throws, with the exception's toString appended as an extra diagnostic line.
        this.failWithDiagnostics(lines, resultContext, null, "Exception: " + networkErrorException.toString());
    }

    private static boolean isReadTimeout(Exception networkErrorException) {
        return networkErrorException instanceof SSLProtocolException && "Read timed out".equals(networkErrorException.getMessage());
    }

    private void reportUnexpectedResponse(RequestContext resultContext, ResponseInfo unexpectedResponse) {
        List<String> lines = new ArrayList<>();
        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");
        lines.add("");
        lines.add("The response from " + resultContext.url + " was not from Gradle Enterprise.");
        lines.add("The specified server address may be incorrect, or your network environment may be interfering.");
        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        lines.add("");
        this.failWithDiagnostics(lines, resultContext, unexpectedResponse);
    }

    /**
     * Never returns. It appends a block between dashed lines holding the tool and agent versions,
     * the request URL and ID when a context is present, the response status with any content or
     * server type, and any extra lines. It then throws a RuntimeException whose message is all the
     * lines joined by the platform line separator. The caller's list is modified.
     */
    private void failWithDiagnostics(List<String> lines, RequestContext resultContext, ResponseInfo unexpectedResponse, String... extra) {
        lines.add("----------");
        lines.add(this.buildAgentToolVersion.tool.getDisplayName() + " version: " + this.buildAgentToolVersion.toolVersion.asString());
        lines.add("Agent version: " + this.buildAgentToolVersion.agentVersion.asString());
        if (resultContext != null) {
            lines.add("Request URL: " + resultContext.url);
            lines.add("Request ID: " + resultContext.requestId);
        }

        if (unexpectedResponse != null) {
            lines.add("Response status code: " + unexpectedResponse.statusCode());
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
        throw new RuntimeException(CollectionUtils.joinLines(lines));
    }

}
