/*
 * Carries everything the forked upload process needs and rebuilds it from the binary stream that
 * process reads on standard input. deserialize reads the fields in one fixed order, so the writer
 * must emit exactly this sequence. The sequence is the upload files, the failure log path, the
 * tool version, the connection spec, the upload URL, the token and the length-prefixed payload
 * digest.
 */
package com.torronix.scan.plugin.upload;

import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.ToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.common.http.client.ConnectionSpec;
import com.torronix.scan.common.http.client.ServerAddress;
import com.torronix.scan.common.http.client.request.ProxySpec;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class UploadSpec {

    final UploadFiles files;
    final File globalFailureLog;
    final BuildAgentToolVersion buildAgentToolVersion;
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

    static UploadSpec deserialize(ObjectInput in) throws IOException {
        // Java evaluates constructor arguments from left to right, which is what makes this
        // argument order the order of the stream.
        return new UploadSpec(
            readFiles(in),
            new File(in.readUTF()),
            readToolVersion(in),
            readConnectionSpec(in),
            in.readUTF(),
            in.readUTF(),
            readPayloadSha512(in)
        );
    }

    private static UploadFiles readFiles(ObjectInput in) throws IOException {
        return UploadFiles.of(
            new File(in.readUTF()),
            in.readUTF()
        );
    }

    private static BuildAgentToolVersion readToolVersion(ObjectInput in) throws IOException {
        // The tool is read by enum name, so an unknown name makes valueOf throw
        // IllegalArgumentException.
        return new BuildAgentToolVersion(
            BuildAgentTool.valueOf(in.readUTF()),
            ToolVersion.parse(in.readUTF()),
            BuildAgentVersion.parse(in.readUTF())
        );
    }

    private static ConnectionSpec readConnectionSpec(ObjectInput in) throws IOException {
        // After the address and the proxies come two booleans, read in constructor parameter
        // order. The final argument is always null here.
        return new ConnectionSpec(
            ServerAddress.parse(in.readUTF()),
            readProxies(in),
            in.readBoolean(),
            in.readBoolean(),
            null
        );
    }

    private static List<ProxySpec> readProxies(ObjectInput in) throws IOException {
        int numProxies = in.readInt();
        // A count of zero gives an immutable empty list, and the loop then never adds to it. A
        // negative count reaches new ArrayList and throws IllegalArgumentException.
        List<ProxySpec> proxies = numProxies == 0
            ? Collections.emptyList()
            : new ArrayList<>(numProxies);
        for (int i = 0; i < numProxies; i++) {
            proxies.add(readProxy(in));
        }
        return proxies;
    }

    private static ProxySpec readProxy(ObjectInput in) throws IOException {
        return new ProxySpec(
            in.readUTF(),
            in.readUTF(),
            in.readInt(),
            readNullableString(in),
            readNullableString(in),
            readNullableString(in)
        );
    }

    private static @Nullable String readNullableString(ObjectInput in) throws IOException {
        // Each optional string is a boolean flag, followed by a UTF string only when the flag is
        // true. A false flag yields null after consuming one byte.
        return in.readBoolean()
            ? in.readUTF()
            : null;
    }

    private static byte[] readPayloadSha512(ObjectInput in) throws IOException {
        // The length is an int prefix, so a 64-byte SHA-512 digest takes 4 length bytes followed
        // by 64 digest bytes. readFully throws EOFException if fewer bytes remain, and a negative
        // length fails when the array is created.
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

}
