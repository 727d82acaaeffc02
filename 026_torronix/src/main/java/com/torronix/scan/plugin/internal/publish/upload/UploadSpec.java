/*
 * Holds what the forked upload process needs and serializes it field by field onto an
 * ObjectOutput, which UploadForker points at the child's stdin. write fixes the order: upload
 * directory and prefix, global failure log path, tool version, connection settings with proxies,
 * upload URI, token and payload hash, and a reader must consume the same order. Strings use
 * writeUTF, nullable strings get a presence boolean first, and lists and byte arrays get an int
 * length first.
 */
package com.torronix.scan.plugin.internal.publish.upload;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.transport.connection.proxy.ProxySpec;
import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.agent.transport.connection.UploadAddress;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutput;
import java.util.List;

@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class UploadSpec {
    final UploadFiles files;
    final File globalFailureLog;
    final BuildAgentToolVersion toolVersion;
    final ConnectionSpec connectionSpec;
    final UploadAddress uploadAddress;
    final String uploadToken;
    /**
     * The array is stored as given, so later changes by the caller show up in what write sends.
     */
    final byte[] payloadSha512;

    public UploadSpec(UploadFiles files, File globalFailureLog, BuildAgentToolVersion toolVersion, ConnectionSpec connectionSpec, UploadAddress uploadAddress, String uploadToken, byte[] payloadSha512) {
        this.files = files;
        this.globalFailureLog = globalFailureLog;
        this.uploadAddress = uploadAddress;
        this.uploadToken = uploadToken;
        this.payloadSha512 = payloadSha512;
        this.toolVersion = toolVersion;
        this.connectionSpec = connectionSpec;
    }

    public static void write(ObjectOutput out, UploadSpec spec) throws IOException {
        writeFiles(out, spec.files);
        // Absolute paths make the values independent of the child process's working directory.
        out.writeUTF(spec.globalFailureLog.getAbsolutePath());
        writeToolVersion(out, spec.toolVersion);
        writeConnectionSpec(out, spec.connectionSpec);
        // toASCIIString percent-encodes any non-ASCII characters of the URI.
        out.writeUTF(spec.uploadAddress.uri().toASCIIString());
        // The token must be non-null, since writeUTF has no null form, unlike the proxy fields
        // written through writeNullableString.
        out.writeUTF(spec.uploadToken);
        writeBytes(out, spec.payloadSha512);
    }

    private static void writeFiles(ObjectOutput out, UploadFiles files) throws IOException {
        out.writeUTF(files.directory.getAbsolutePath());
        out.writeUTF(files.namePrefix);
    }

    private static void writeToolVersion(ObjectOutput out, BuildAgentToolVersion toolVersion) throws IOException {
        out.writeUTF(toolVersion.toolType.name());
        out.writeUTF(toolVersion.toolVersion.asString());
        out.writeUTF(toolVersion.agentVersion.asString());
    }

    private static void writeConnectionSpec(ObjectOutput out, ConnectionSpec connectionSpec) throws IOException {
        out.writeUTF(connectionSpec.endpoint.asString());
        writeProxies(out, connectionSpec.proxy);
        out.writeBoolean(connectionSpec.validateCertificates);
        out.writeBoolean(connectionSpec.useSystemProxy);
    }

    private static void writeProxies(ObjectOutput out, List<ProxySpec> proxies) throws IOException {
        // The count comes first; an empty list writes just the int 0 and no entries.
        out.writeInt(proxies.size());
        for (ProxySpec proxy : proxies) {
            writeProxy(out, proxy);
        }
    }

    private static void writeProxy(ObjectOutput out, ProxySpec proxy) throws IOException {
        out.writeUTF(proxy.host);
        out.writeUTF(proxy.scheme);
        out.writeInt(proxy.port);
        writeNullableString(out, proxy.username);
        writeNullableString(out, proxy.password);
        // An absent domain is encoded the same way as a null string, a single false.
        if (proxy.domain == null) {
            writeNullableString(out, null);
        } else {
            writeNullableString(out, proxy.domain.value());
        }
    }

    private static void writeNullableString(ObjectOutput out, @Nullable String string) throws IOException {
        // For example, null writes one false boolean, while "ab" writes true, a two-byte length of
        // 2, then the two bytes.
        if (string == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes.
            out.writeUTF(string);
        }
    }

    private static void writeBytes(ObjectOutput out, byte[] data) throws IOException {
        // The length prefix lets the reader size the array; a 64-byte SHA-512 digest writes the
        // int 64 followed by 64 bytes.
        out.writeInt(data.length);
        out.write(data);
    }
}
