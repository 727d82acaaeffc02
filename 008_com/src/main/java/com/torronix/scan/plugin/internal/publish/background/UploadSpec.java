/*
 * Carries everything the background upload process needs, and converts it to and from a
 * hand-written binary stream. writeSpec and readSpec walk the fields in one fixed order: files,
 * failure log path, versions, connection spec, URL, token, payload hash. A change to either side
 * must be mirrored in the other. Strings use writeUTF, lists and byte arrays are prefixed with
 * their int length, and nullable strings with a boolean flag.
 */
package com.torronix.scan.plugin.internal.publish.background;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.common.http.ConnectionMode;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.request.Proxy;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class UploadSpec {
    /**
     * The fields are package-private and are read directly by BackgroundUpload and by the write
     * helpers.
     */
    final PendingUploadFiles files;
    final File globalFailureLog;
    final BuildAgentToolVersion buildAgentToolVersion;
    final ConnectionSpec connectionSpec;
    final String uploadUrl;
    final String uploadToken;
    final byte[] payloadSha512;

    public UploadSpec(PendingUploadFiles files,
                      File globalFailureLog,
                      BuildAgentToolVersion buildAgentToolVersion,
                      ConnectionSpec connectionSpec,
                      String uploadUrl,
                      String uploadToken,
                      byte[] payloadSha512) {
        // References are stored as given; payloadSha512 keeps the caller's array rather than a
        // copy.
        this.files = files;
        this.globalFailureLog = globalFailureLog;
        this.uploadUrl = uploadUrl;
        this.uploadToken = uploadToken;
        this.payloadSha512 = payloadSha512;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.connectionSpec = connectionSpec;
    }

    public static void writeSpec(ObjectOutput out, UploadSpec spec) throws IOException {
        writeFiles(out, spec.files);
        // writeUTF throws UTFDataFormatException when a string encodes to more than 65535 bytes,
        // and that applies to every string written here.
        out.writeUTF(spec.globalFailureLog.getAbsolutePath());
        writeBuildAgentVersion(out, spec.buildAgentToolVersion);
        writeConnectionSpec(out, spec.connectionSpec);
        out.writeUTF(spec.uploadUrl);
        out.writeUTF(spec.uploadToken);
        writeBytes(out, spec.payloadSha512);
    }

    static UploadSpec readSpec(ObjectInput in) throws IOException {
        // Java evaluates constructor arguments left to right, so the reads happen in the same
        // order as writeSpec's writes.
        return new UploadSpec(readFiles(in),
            new File(in.readUTF()),
            readBuildAgentVersion(in),
            readConnectionSpec(in),
            in.readUTF(),
            in.readUTF(),
            readBytes(in));
    }

    private static void writeFiles(ObjectOutput out, PendingUploadFiles files) throws IOException {
        // Only the directory and base name are written; readFiles rebuilds the object from them
        // with PendingUploadFiles.ofDirectory.
        out.writeUTF(files.dir.getAbsolutePath());
        out.writeUTF(files.baseName);
    }

    private static PendingUploadFiles readFiles(ObjectInput in) throws IOException {
        return PendingUploadFiles.ofDirectory(new File(in.readUTF()), in.readUTF());
    }

    private static void writeBuildAgentVersion(ObjectOutput out, BuildAgentToolVersion buildAgentToolVersion)
        throws IOException {
        // The tool is written by enum name and read back with valueOf, which throws on a name the
        // reader doesn't know; the versions travel as strings and are parsed again on read.
        out.writeUTF(buildAgentToolVersion.toolType.name());
        out.writeUTF(buildAgentToolVersion.toolVersion.asString());
        out.writeUTF(buildAgentToolVersion.agentVersion.asString());
    }

    private static BuildAgentToolVersion readBuildAgentVersion(ObjectInput in) throws IOException {
        return new BuildAgentToolVersion(BuildTool.valueOf(in.readUTF()),
            BuildToolVersion.parse(in.readUTF()),
            BuildAgentVersion.parse(in.readUTF()));
    }

    private static void writeConnectionSpec(ObjectOutput out, ConnectionSpec connectionSpec) throws IOException {
        out.writeUTF(connectionSpec.mode.asString());
        writeProxies(out, connectionSpec.proxies);
        // allowUntrustedServer goes before keepAlive, and readConnectionSpec reads the two
        // booleans in that order.
        out.writeBoolean(connectionSpec.allowUntrustedServer);
        out.writeBoolean(connectionSpec.keepAlive);
    }

    private static ConnectionSpec readConnectionSpec(ObjectInput in) throws IOException {
        // The fifth argument is not part of the stream, so it is always null on the reading side.
        return new ConnectionSpec(ConnectionMode.parse(in.readUTF()),
            readProxies(in),
            in.readBoolean(),
            in.readBoolean(),
            null);
    }

    private static void writeProxies(ObjectOutput out, List<Proxy> proxies) throws IOException {
        out.writeInt(proxies.size());
        for (Proxy proxy : proxies) {
            writeProxy(out, proxy);
        }
    }

    private static List<Proxy> readProxies(ObjectInput in) throws IOException {
        int numProxies = in.readInt();
        // A count of zero gives the shared immutable empty list; a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        List<Proxy> proxies = numProxies == 0 ? Collections.emptyList() : new ArrayList<Proxy>(numProxies);
        for (int i = 0; i < numProxies; i++) {
            proxies.add(readProxy(in));
        }
        return proxies;
    }

    private static void writeProxy(ObjectOutput out, Proxy proxy) throws IOException {
        out.writeUTF(proxy.host);
        out.writeUTF(proxy.scheme);
        out.writeInt(proxy.port);
        writeNullableString(out, proxy.username);
        writeNullableString(out, proxy.password);
        // Username, password and bypass hosts each go through writeNullableString; the port is a
        // plain int between scheme and username.
        writeNullableString(out, proxy.bypassHosts.asString());
    }

    private static Proxy readProxy(ObjectInput in) throws IOException {
        return new Proxy(in.readUTF(),
            in.readUTF(),
            in.readInt(),
            readNullableString(in),
            readNullableString(in),
            readNullableString(in));
    }

    /**
     * A flag comes first: null writes just false, while "ab" writes true, a two-byte length of 2,
     * then the two characters.
     */
    private static void writeNullableString(ObjectOutput out, @Nullable String value) throws IOException {
        if (value == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            out.writeUTF(value);
        }
    }

    private static @Nullable String readNullableString(ObjectInput in) throws IOException {
        if (in.readBoolean()) {
            return in.readUTF();
        } else {
            return null;
        }
    }

    private static void writeBytes(ObjectOutput out, byte[] payloadSha512) throws IOException {
        out.writeInt(payloadSha512.length);
        out.write(payloadSha512);
    }

    private static byte[] readBytes(ObjectInput in) throws IOException {
        // A negative length throws NegativeArraySizeException; readFully blocks until the whole
        // array is filled, or throws EOFException if the stream ends first.
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
