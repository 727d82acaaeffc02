/*
 * Holds everything the forked upload process needs and writes it to an ObjectOutput in a fixed
 * field order. write emits the upload files location, the failure log path, the tool version, the
 * connection details, the upload URL and token, and the payload digest. A reader has to consume
 * them in the same order and types, because the stream carries no field names, only counts,
 * lengths and presence flags.
 */
package com.torronix.scan.plugin.internal.upload.background;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.transport.http.ConnectionSpec;
import com.torronix.scan.agent.http.Proxy2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutput;
import java.util.List;

@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class UploadSpec {

    /**
     * Package-private so BackgroundUploadForker can read the output and sentinel files directly.
     */
    final UploadFiles files;
    final File globalFailureLog;
    final com.torronix.enterprise.version.buildagent.BuildAgentToolVersion buildAgentToolVersion;
    final ConnectionSpec connectionSpec;
    final String uploadUrl;
    final String uploadToken;
    final byte[] payloadSha512;

    public UploadSpec(
        UploadFiles files,
        File globalFailureLog,
        BuildAgentToolVersion buildAgentToolVersion,
        ConnectionSpec connectionSpec,
        String uploadUrl,
        String uploadToken,
        byte[] payloadSha512
    ) {
        this.files = files;
        this.globalFailureLog = globalFailureLog;
        this.uploadUrl = uploadUrl;
        this.uploadToken = uploadToken;
        this.payloadSha512 = payloadSha512;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.connectionSpec = connectionSpec;
    }

    public static void write(ObjectOutput out, UploadSpec spec) throws IOException {
        writeFiles(out, spec.files);
        // Paths are written absolute so they resolve the same in the child whatever its working
        // directory.
        out.writeUTF(spec.globalFailureLog.getAbsolutePath());
        writeBuildAgentToolVersion(out, spec.buildAgentToolVersion);
        writeConnectionSpec(out, spec.connectionSpec);
        // writeUTF cannot carry null and rejects strings over 65535 encoded bytes, so the URL and
        // token must be non-null; only proxy fields get presence flags.
        out.writeUTF(spec.uploadUrl);
        out.writeUTF(spec.uploadToken);
        writePayload(out, spec.payloadSha512);

    }

    private static void writeFiles(ObjectOutput out, UploadFiles files) throws IOException {
        out.writeUTF(files.directory.getAbsolutePath());
        out.writeUTF(files.name);
    }

    private static void writeBuildAgentToolVersion(ObjectOutput out, BuildAgentToolVersion buildAgentToolVersion) throws IOException {
        // The tool type goes as its enum name and both versions as strings, so this record holds
        // only strings.
        out.writeUTF(buildAgentToolVersion.toolType.name());
        out.writeUTF(buildAgentToolVersion.toolVersion.asString());
        out.writeUTF(buildAgentToolVersion.agentVersion.asString());
    }

    private static void writeConnectionSpec(ObjectOutput out, ConnectionSpec connectionSpec) throws IOException {

        out.writeUTF(connectionSpec.server.url());
        writeProxies(out, connectionSpec.proxies);
        out.writeBoolean(connectionSpec.allowUntrustedServer);
        out.writeBoolean(connectionSpec.verboseLogging);

    }

    private static void writeProxies(ObjectOutput out, List<Proxy2> proxies) throws IOException {
        // The count comes first, then each proxy, so zero proxies writes just 0 and two proxies
        // write 2 followed by two proxy records.
        out.writeInt(proxies.size());
        for (Proxy2 proxy : proxies) {
            writeProxy(out, proxy);
        }
    }

    private static void writeProxy(ObjectOutput out, Proxy2 proxy) throws IOException {
        out.writeUTF(proxy.scheme);
        out.writeUTF(proxy.host);
        out.writeInt(proxy.port);
        writeNullableString(out, proxy.username);
        writeNullableString(out, proxy.password);
        // Writes the pattern's source text; the call needs nonProxyHosts itself to be non-null.
        writeNullableString(out, proxy.nonProxyHosts.pattern());
    }

    // Writes a presence flag followed by the value if present
    private static void writeNullableString(ObjectOutput out, @Nullable String value) throws IOException {
        // Example: null writes a single false byte, while "abc" writes true, a two-byte length,
        // then three bytes.
        if (value == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            out.writeUTF(value);
        }
    }

    private static void writePayload(ObjectOutput out, byte[] payloadSha512) throws IOException {
        // Example: a 64-byte SHA-512 digest writes the int 64 followed by the 64 bytes.
        out.writeInt(payloadSha512.length);
        out.write(payloadSha512);
    }

}
