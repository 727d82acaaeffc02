/*
 * Obtains an access key for a server and stores it in a keys file that maps hosts to keys.
 * provisionAccessKey picks the server: the explicit argument if given, otherwise the configured
 * settings. It then runs a ProvisioningBuilder with an agent description and a link callback, and
 * either writes the returned key or turns the failure into a RuntimeException carrying diagnostic
 * lines. The link callback tries to open the confirmation URI in a desktop browser after a fixed
 * delay and falls back to printing the link. Boolean properties can force the no-op, manual or
 * failing paths, and all user output goes through the FeedbackReporter.
 */
package com.torronix.scan.plugin.internal.accesskey;

import com.torronix.enterprise.agent.keys.AccessKeys;
import com.torronix.enterprise.version.buildagent.BuildAgentToolType;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.core.auth.provisioning.ProvisioningBuilder;
import com.torronix.scan.agent.core.auth.provisioning.ProvisioningResult;
import com.torronix.scan.agent.server.ConnectionSpec;
import com.torronix.scan.agent.server.ServerAddress;
import com.torronix.scan.agent.server.response.RequestContext;
import com.torronix.scan.agent.core.server.response.RequestFailure;
import com.torronix.scan.agent.server.response.ResponseMetadata;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.capture.environment.BuildRequestFactory;
import com.torronix.scan.plugin.internal.capture.environment.BuildTypeProvider;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.settings.ConnectionSettings;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

import org.gradle.internal.classpath.Instrumented;

@SuppressWarnings("RedundantCast")
public final class AccessKeyProvisioner {

    /**
     * Sleep applied by browseAfterDelay before each browse call; six seconds becomes 6000 ms
     * passed to Thread.sleep on the thread running the link callback.
     */
    private static final Duration browserOpenDelay = Duration.ofSeconds(6);

    private final FeedbackReporter feedbackReporter;
    private final ConnectionSettings connectionSettings;
    private final BuildAgentToolVersion buildAgentToolVersion;
    /**
     * Holds host-to-key entries that writeKeysFile reads and rewrites whole; its parent
     * directories and the file itself are created if absent.
     */
    private final File keysFile;
    private final BuildRequestFactory systemInfo;
    /**
     * Queried first for the agent description; the system description is used only when this
     * returns null.
     */
    private final BuildTypeProvider publicHostnameHolder;

    public AccessKeyProvisioner(
        FeedbackReporter feedbackReporter,
        ConnectionSettings connectionSettings,
        BuildAgentToolVersion buildAgentToolVersion,
        File keysFile,
        BuildRequestFactory systemInfo,
        BuildTypeProvider publicHostnameHolder
    ) {
        this.feedbackReporter = feedbackReporter;
        this.connectionSettings = connectionSettings;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.keysFile = keysFile;
        this.systemInfo = systemInfo;
        this.publicHostnameHolder = publicHostnameHolder;
    }

    /**
     * Fails fast when neither an explicit nor a configured server exists, with a help link chosen
     * by tool type. On success the key is written, and every failure path ends in an exception, so
     * a normal return means the key was stored.
     */
    public void provisionAccessKey(@Nullable String server) {
        if (server == null && connectionSettings.getServer() == null) {
            String helpUrl = buildAgentToolVersion.toolType == BuildAgentToolType.GRADLE ?
                    "https://torronix.com/help/plugin-enterprise-config" :
                    "https://torronix.com/help/maven-extension-enterprise-config";

            throw new RuntimeException("Gradle Enterprise server location was not configured (see " + helpUrl + ")");
        }

        ConnectionSpec connectionSpec = server == null
                ? connectionSettings.toConnectionSpec(ConnectionSettings.Purpose.ACCESS_KEY_PROVISIONING)
                : connectToServer(server);

        ProvisioningResult provisioningResult = new ProvisioningBuilder()
            .run(connectionSpec, buildAgentToolVersion, getAgentDescription(systemInfo, publicHostnameHolder, feedbackReporter), (ProvisioningBuilder.LinkHandler & Serializable)this::openProvisioningLink);

        RequestFailure requestFailure = provisioningResult.failure();
        if (requestFailure == null) {
            // A null failure means the exchange completed, but the result may still be cancelled,
            // which handleProvisionResult checks.
            handleProvisionResult(connectionSpec.serverAddress, provisioningResult);
        } else {
            handleRequestFailure(requestFailure);
        }
    }

    private ConnectionSpec connectToServer(@Nullable String server) {
        // The explicit server is set on the result of copy() rather than on connectionSettings
        // itself.
        ConnectionSettings settings = connectionSettings.copy();
        settings.setServer(ServerAddress.parseWithPrefix("Invalid server address for access key provisioning", server));
        return settings.toConnectionSpec(ConnectionSettings.Purpose.ACCESS_KEY_PROVISIONING);
    }

    /**
     * Checks failure kinds in order: fatal error, network failure, unexpected response. Each
     * branch throws, so only the first non-null kind is reported, and a failure with none of them
     * set reaches the IllegalStateException.
     */
    private void handleRequestFailure(RequestFailure requestFailure) {
        if (requestFailure.fatalError != null) {
            throw new RuntimeException(requestFailure.fatalError);
        }

        if (requestFailure.networkFailure != null) {
            handleNetworkError(requestFailure.requestContext, requestFailure.networkFailure.exception);
        }

        if (requestFailure.unexpectedResponse != null) {
            handleUnexpectedResponse(requestFailure.requestContext, requestFailure.unexpectedResponse);
        }

        throw new IllegalStateException("unhandled request failure: " + requestFailure);
    }

    private void handleProvisionResult(ServerAddress serverAddress, ProvisioningResult result) {
        String message = result.message();
        // A cancelled result throws, preferring any server message over the default text, and no
        // key is written.
        if (result.isCancelled()) {
            throw new RuntimeException(message == null ? "Provisioning was cancelled or timed out." : message);
        }
        // The key is stored under serverAddress.getHost(), replacing any earlier key for that
        // host.
        writeKeysFile(serverAddress.getHost(), result.accessKey());
        feedbackReporter.info(("Access key successfully provisioned."));
        // A non-null message on a successful result is shown after a blank line.
        if (message != null) {
            feedbackReporter.info("");
            feedbackReporter.info(message);
        }
    }

    /**
     * For example, a description "ci/agent-1" is returned as "ci_agent-1".
     */
    public static String getAgentDescription(BuildRequestFactory systemInfo, BuildTypeProvider publicHostnameHolder, FeedbackReporter feedbackReporter) {
        // Replace / characters with _
        return findDescription(systemInfo, publicHostnameHolder, feedbackReporter).replace('/', '_');
    }

    private static String findDescription(BuildRequestFactory systemInfo, BuildTypeProvider publicHostnameHolder, FeedbackReporter feedbackReporter) {
        // Warnings from the hostname lookup go to the feedback reporter. A non-null public
        // hostname wins over the system description, and "My description" is used only when both
        // are null.
        String publicHostname = publicHostnameHolder.getPublicHostname((Consumer<String> & Serializable)feedbackReporter::warn);
        if (publicHostname == null) {
            String description = systemInfo.getDescription();
            return description == null ? "My description" : description;
        } else {
            return publicHostname;
        }
    }

    /**
     * Rewrites the whole file rather than appending. It reads every existing entry and drops the
     * old key for this host. It then writes the new key first, followed by the remaining entries
     * as existingKeys.entries() yields them. Any failure, including I/O, is wrapped in a
     * RuntimeException naming the file.
     */
    private void writeKeysFile(String hostname, String provisionedKey) {
        try {
            // Creating the file first lets the FileInputStream below open it on first use, when it
            // is still empty.
            ensureKeysFileExists();

            AccessKeys existingKeys = new AccessKeys();
            // Records the file access through Gradle's Instrumented hook before the read; the
            // second argument is passed through as given.
            Instrumented.fileOpened(keysFile, "com.torronix.scan.plugin.internal.a.a.a");
            try (FileInputStream stream = new FileInputStream(keysFile)) {
                existingKeys.load(stream);
            }
            // Removing the host here keeps the copy loop below from adding the old key back after
            // the new one.
            existingKeys.remove(hostname);

            // The new key is written first, followed by the keys for all other hosts
            AccessKeys keysFileEditor = new AccessKeys.Builder().ordered(true).build();
            keysFileEditor.put(hostname, provisionedKey);
            existingKeys.entries().forEach((Consumer<Map.Entry<String, String>> & Serializable)
                    keyEntry -> keysFileEditor.put(keyEntry.getKey(), keyEntry.getValue()));

            // Opening a FileOutputStream truncates the file, so afterwards it holds exactly what
            // keysFileEditor stores.
            try (FileOutputStream stream = new FileOutputStream(keysFile)) {
                keysFileEditor.store(stream, null);
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to update keys file " + keysFile, e);
        }
    }

    /**
     * Leaves existing directories and files alone. Another process may create the file between the
     * exists check and createFile; the resulting FileAlreadyExistsException is ignored because the
     * file then exists.
     */
    private void ensureKeysFileExists() throws IOException {
        Path path = keysFile.toPath();
        Files.createDirectories(path.getParent());
        if (!Files.exists(path)) {
            try {
                Files.createFile(path);
            } catch (FileAlreadyExistsException ignore) {
            }
        }
    }

    /**
     * Both browser launching and manual printing run with the macOS AWT property
     * apple.awt.UIElement set. That property keeps the process from showing as a foreground Dock
     * application while Desktop is used.
     */
    private void openProvisioningLink(URI uri) {
        runWithUiElementMode((Runnable & Serializable)() -> {
            Optional<BrowserOpener> browserOpener = findBrowserOpener();
            if (browserOpener.isPresent()) {
                openBrowser(uri, browserOpener.get());
            } else {
                printManualInstructions(uri);
            }
        });
    }

    /**
     * Runs the given {@code codeBlock} with system property 'apple.awt.UIElement' set to 'true',
     * restoring the previous value afterwards.
     */
    private static void runWithUiElementMode(Runnable codeBlock) {
        // A null oldValue means the property was unset, so the finally block clears it instead of
        // setting it back. This restores the prior state even if codeBlock throws.
        final String oldValue = Instrumented.systemProperty("apple.awt.UIElement", "com.torronix.scan.plugin.internal.a.a.a");
        Instrumented.setSystemProperty("apple.awt.UIElement", Boolean.TRUE.toString(), "com.torronix.scan.plugin.internal.a.a.a");
        try {
            codeBlock.run();
        } finally {
            if (oldValue == null) {
                Instrumented.clearSystemProperty("apple.awt.UIElement", "com.torronix.scan.plugin.internal.a.a.a");
            } else {
                Instrumented.setSystemProperty("apple.awt.UIElement", oldValue, "com.torronix.scan.plugin.internal.a.a.a");
            }
        }
    }

    /**
     * Lets findBrowserOpener substitute no-op or failing openers for Desktop. NO_OP does nothing
     * but still counts as a present opener, so the browser notice is printed while nothing opens.
     */
    private interface BrowserOpener {
        BrowserOpener NO_OP = (BrowserOpener & Serializable) uri -> {};

        void open(URI uri) throws IOException;
    }

    /**
     * Three boolean properties read through Instrumented.getBoolean are checked in this order, and
     * the first true one decides. Disable gives NO_OP, force-manual gives empty, and force-failure
     * gives an opener that throws, which leads to a warning and the printed link. Otherwise a
     * Desktop supporting BROWSE gives a delayed browse, and anything else gives empty.
     */
    private static Optional<BrowserOpener> findBrowserOpener() {
        boolean linkOpeningDisabled = Instrumented.getBoolean("com.torronix.enterprise.agent.auth.provision.disable-confirm-link-open", "com.torronix.scan.plugin.internal.a.a.a");
        if (linkOpeningDisabled) {
            return Optional.of(BrowserOpener.NO_OP);
        }

        boolean forceManual = Instrumented.getBoolean("com.torronix.enterprise.agent.auth.provision.force-manual-confirm-link-fallback", "com.torronix.scan.plugin.internal.a.a.a");
        if (forceManual) {
            return Optional.empty();
        }

        boolean forceOpenFailure = Instrumented.getBoolean("com.torronix.enterprise.agent.auth.provision.force-confirm-linkbrowser-open-failure", "com.torronix.scan.plugin.internal.a.a.a");
        if (forceOpenFailure) {
            return Optional.of((BrowserOpener & Serializable) uri -> {
                throw new IOException("fake error");
            });
        }

        // A missing desktop or unsupported BROWSE action maps to empty, which sends the caller to
        // printManualInstructions.
        return getDesktop().flatMap((Function<Desktop, Optional<AccessKeyProvisioner.BrowserOpener>> & Serializable)desktop -> desktop.isSupported(Desktop.Action.BROWSE) ? Optional.of((BrowserOpener & Serializable) uri -> browseAfterDelay(desktop, uri)) : Optional.empty());
    }

    private static Optional<Desktop> getDesktop() {
        // Desktop.getDesktop can throw HeadlessException or UnsupportedOperationException, so any
        // exception is treated as no desktop.
        if (!Desktop.isDesktopSupported()) {
            return Optional.empty();
        }
        try {
            return Optional.of(Desktop.getDesktop());
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * Blocks the calling thread for browserOpenDelay before browsing. An interrupt restores the
     * interrupt flag and aborts with a RuntimeException; openBrowser catches that like any open
     * failure and prints the link.
     */
    private static void browseAfterDelay(Desktop desktop, URI uri) throws IOException {
        try {
            Thread.sleep(browserOpenDelay.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        desktop.browse(uri);
    }

    /**
     * The notice is printed before open, so with the delayed opener it appears about six seconds
     * ahead of the browser. Any exception from open, checked or unchecked, falls back to a warning
     * plus the printed link.
     */
    private void openBrowser(URI uri, BrowserOpener browserOpener) {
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

            printLinkInstructions(uri);

            feedbackReporter.info("");
        }
    }

    /**
     * Used when no opener exists; unlike the failure path in openBrowser, it prints no warning.
     */
    private void printManualInstructions(URI uri) {
        feedbackReporter.info("");

        printLinkInstructions(uri);

        feedbackReporter.info("");
        feedbackReporter.info("You may be asked to sign in first.");
        feedbackReporter.info("");
    }

    /**
     * Printed at notice level, and the ASCII form of the URI percent-encodes any non-ASCII
     * characters.
     */
    private void printLinkInstructions(URI uri) {
        feedbackReporter.notice("Please open the following in your browser to complete provisioning:");
        feedbackReporter.notice(uri.toASCIIString());
    }

    /**
     * Builds a message whose middle part depends on the exception type, then hands it to
     * reportFailure, which throws. SSL errors get certificate advice unless they are a read
     * timeout. Unknown hosts get the host name taken from the request URI. Other exceptions get
     * only the generic header and diagnostics.
     */
    private void handleNetworkError(RequestContext resultContext, Exception networkErrorException) {
        List<String> lines = new ArrayList<>();

        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");

        if (networkErrorException instanceof SSLException && !isReadTimeout(networkErrorException)) {
            String helpUrl = buildAgentToolVersion.toolType == BuildAgentToolType.GRADLE ?
                    "https://torronix.com/help/plugin-ssl" :
                    "https://torronix.com/help/maven-extension-ssl";

            lines.add("");
            lines.add("A valid SSL connection could not be established.");
            lines.add("This is likely due to the server presenting an invalid or untrusted certificate.");
            lines.add("Please consult the following URL for more information: " + helpUrl);
        } else if (networkErrorException instanceof UnknownHostException) {
            lines.add("");
            lines.add("The hostname '" + resultContext.uri().getHost() + "' could not be resolved.");
            lines.add("Please check that you have specified the correct server address.");
            lines.add("You may also receive this error if you are offline from the network.");
        }

        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        lines.add("");

        // Null means no response metadata; the exception's toString becomes an extra diagnostic
        // line.
        reportFailure(lines, resultContext, null, "Exception: " + networkErrorException.toString());
    }

    /**
     * An SSLProtocolException with exactly this message is a timeout, not a certificate problem,
     * so it is kept out of the SSL advice branch.
     */
    private static boolean isReadTimeout(Exception e) {
        return (e instanceof SSLProtocolException) && "Read timed out".equals(e.getMessage());
    }

    /**
     * Covers a server that answered in an unexpected form; the host comes from the context's
     * server address, and reportFailure appends the response status and headers.
     */
    private void handleUnexpectedResponse(RequestContext resultContext, ResponseMetadata unexpectedResponse) {
        List<String> lines = new ArrayList<>();

        lines.add("Gradle Enterprise access key provisioning failed due to a networking problem.");
        lines.add("");
        lines.add("The response from " + resultContext.serverAddress.getHost() + " was not from Gradle Enterprise.");
        lines.add("The specified server address may be incorrect, or your network environment may be interfering.");
        lines.add("");
        lines.add("If you require assistance with this problem, please report it to your Gradle Enterprise administrator and include the following:");
        lines.add("");

        reportFailure(lines, resultContext, unexpectedResponse);
    }

    /**
     * Appends a block framed by dashed lines: tool and agent versions, then request URL and ID
     * when a context exists. Next come the status code plus content type and server type when
     * present, then any extra lines. It always throws, joining all lines into one RuntimeException
     * message, which the callers rely on to end each failure path.
     */
    private void reportFailure(List<String> lines, RequestContext resultContext, ResponseMetadata unexpectedResponse, String... extra) {
        lines.add("----------");
        lines.add(buildAgentToolVersion.toolType.displayName() + " version: " + buildAgentToolVersion.toolVersion.asString());
        lines.add("Agent version: " + buildAgentToolVersion.agentVersion.asString());
        if (resultContext != null) {
            lines.add("Request URL: " + resultContext.uri());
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

        throw new RuntimeException(MessageFormatter.joinLines((Collection<String>)lines));
    }

}
