/*
 * Runs the access key request as a fixed sequence: resolve the server, POST the init request, show
 * the confirm address, POST to the fetch address, then write the key into the keys file. Each
 * failure that run checks for is reported through FeedbackReporter and ends the run early. Only a
 * stored key produces the closing message naming the host and the file.
 */
package com.torronix.scan.plugin.internal.accesskey.provision;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.HttpClient;
import com.torronix.scan.agent.common.http.request.Request;
import com.torronix.scan.agent.common.http.request.RequestConfig;
import com.torronix.scan.agent.common.http.response.HttpResponse;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.plugin.internal.client.env.ClientDescriptor;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.server.ResolvedServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Asks the server for an access key: the init request names the client and this host and answers
 * with a confirm address (shown to the user) and a fetch address, whose answer, once the user has
 * confirmed, holds the key. The key is stored as {@code host=key} in the keys file; lines of other
 * hosts stay.
 */
public final class AccessKeyProvisioning {

    private final FeedbackReporter feedback;
    private final BuildScanServer server;
    private final BuildAgentToolVersion toolVersion;
    /**
     * Holds host=key lines, one line per server host.
     */
    private final File accessKeysFile;
    private final HostEnvironment host;
    private final ClientDescriptor client;

    public AccessKeyProvisioning(FeedbackReporter feedback, BuildScanServer server, BuildAgentToolVersion toolVersion, File accessKeysFile, HostEnvironment host, ClientDescriptor client) {
        this.feedback = feedback;
        this.server = server;
        this.toolVersion = toolVersion;
        this.accessKeysFile = accessKeysFile;
        this.host = host;
        this.client = client;
    }

    public void run() {
        ResolvedServer resolved = server.toResolvedServer();
        List<String> warnings = resolved.getWarnings();
        // Any warning from resolving the server stops provisioning, and the warnings are reported
        // instead.
        if (!warnings.isEmpty()) {
            warnings.forEach(feedback::reportWarning);
            return;
        }
        ConnectionSpec spec = resolved.toConfig();
        // The request is described by the hostname, or by the user name when the hostname is null.
        String description = Optional.ofNullable(host.getHostname()).orElse(host.getUserName());
        // The path is provision-access-key/init/client/agent version/description, with the
        // description form-encoded, so "build box" becomes "build+box".
        Result<Map<String, String>> init = post(spec, "provision-access-key", "init", client.name, toolVersion.agentVersion.asString(), encode(description));
        if (init.isFailure()) {
            feedback.reportWarning("Access key provisioning failed: " + init.getFailure());
            return;
        }
        feedback.reportStatus("Open this address in a browser to confirm the access key request:");
        // The server answers with a path; it is split into segments, joined onto the server
        // address by buildUrl and printed for the user.
        feedback.reportInfo(spec.serverAddress.buildUrl(segments(init.getValue().get("confirm"))).toString());
        feedback.reportStatus("Waiting for the confirmation...");
        // The second POST goes to the path that the init answer gave under "fetch".
        Result<Map<String, String>> fetch = post(spec, segments(init.getValue().get("fetch")));
        if (fetch.isFailure()) {
            feedback.reportWarning("Access key provisioning failed: " + fetch.getFailure());
            return;
        }
        String key = fetch.getValue().get("key");
        // If the answer has no key, the server's message is reported, or a default one when there
        // is no message.
        if (key == null) {
            feedback.reportWarning(Optional.ofNullable(fetch.getValue().get("message")).orElse("The server gave no access key."));
            return;
        }
        try {
            store(spec.serverAddress.hostname, key);
        } catch (IOException e) {
            feedback.reportError("The access key could not be stored in " + accessKeysFile, e);
            return;
        }
        feedback.reportInfo("The access key for " + spec.serverAddress.hostname + " was stored in " + accessKeysFile + ".");
    }

    /**
     * Creates a new client for each call; the POST carries no body, and the response is parsed
     * into a string map.
     */
    private static Result<Map<String, String>> post(ConnectionSpec spec, String... path) {
        return new HttpClient().execute(new Request<>(RequestConfig.create(b -> b.withConnectionSpec(spec)), spec.serverAddress.buildUrl(path),
            Request.Method.POST, Optional.empty(), HttpResponse::parseMap));
    }

    private static String[] segments(String path) {
        // Splits on '/' and drops empty names, so "/keys/abc/" gives [keys, abc].
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    private static String encode(String value) {
        try {
            // UnsupportedEncodingException is an IOException, so it is rethrown unchecked.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void store(String hostname, String key) throws IOException {
        List<String> lines = new ArrayList<>();
        if (accessKeysFile.exists()) {
            for (String line : Files.readAllLines(accessKeysFile.toPath(), StandardCharsets.UTF_8)) {
                // Drops every line for this host, ignoring surrounding spaces, so the host keeps a
                // single entry: storing b.org=3 in a file holding a.org=1 and b.org=2 leaves
                // a.org=1 followed by b.org=3.
                if (!line.trim().startsWith(hostname + "=")) {
                    lines.add(line);
                }
            }
        }
        lines.add(hostname + "=" + key);
        // Creates the parent directories first; Files.write then replaces the whole file with the
        // kept lines.
        accessKeysFile.getParentFile().mkdirs();
        Files.write(accessKeysFile.toPath(), lines, StandardCharsets.UTF_8);
    }
}
