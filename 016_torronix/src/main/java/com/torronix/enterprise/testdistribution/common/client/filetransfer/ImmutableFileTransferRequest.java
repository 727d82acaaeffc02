package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "FileTransferRequest",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableFileTransferRequest implements FileTransferRequest {
    private final Path file;
    private final URI uri;
    private final Map<String, String> headers;
    private final String requestId;

    private ImmutableFileTransferRequest() {
        this.file = null;
        this.uri = null;
        this.headers = null;
        this.requestId = null;
    }

    private ImmutableFileTransferRequest(Path file, URI uri, Map<String, ? extends String> headers, String requestId) {
        this.file = Objects.requireNonNull(file, "file");
        this.uri = Objects.requireNonNull(uri, "uri");
        this.headers = copyOf(true, false, headers);
        this.requestId = Objects.requireNonNull(requestId, "requestId");
    }

    @Override
    public Path getFile() {
        return this.file;
    }

    @Override
    public URI getUri() {
        return this.uri;
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableFileTransferRequest && this.equalTo(0, (ImmutableFileTransferRequest)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableFileTransferRequest another) {
        return this.file.equals(another.file) && this.uri.equals(another.uri) && this.headers.equals(another.headers) && this.requestId.equals(another.requestId);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.file.hashCode();
        h += (h << 5) + this.uri.hashCode();
        h += (h << 5) + this.headers.hashCode();
        h += (h << 5) + this.requestId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "FileTransferRequest{file=" + this.file + ", uri=" + this.uri + ", headers=" + this.headers + ", requestId=" + this.requestId + "}";
    }

    public static FileTransferRequest of(Path file, URI uri, Map<String, ? extends String> headers, String requestId) {
        return new ImmutableFileTransferRequest(file, uri, headers, requestId);
    }

    private static <K, V> Map<K, V> copyOf(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
        switch(map.size()) {
            case 0:
                return Collections.emptyMap();
            case 1:
                Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
                K k = e.getKey();
                V v = e.getValue();
                if (checkNulls) {
                    Objects.requireNonNull(k, "key");
                    if (v == null) {
                        Objects.requireNonNull(v, "value for key: " + k);
                    }
                }

                return skipNulls && (k == null || v == null) ? Collections.emptyMap() : Collections.singletonMap(k, v);
            default:
                Map<K, V> linkedHashMap = new LinkedHashMap<>(map.size());
                if (!skipNulls && !checkNulls) {
                    linkedHashMap.putAll(map);
                } else {
                    for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
                        K key = entry.getKey();
                        V value = entry.getValue();
                        if (skipNulls) {
                            if (key == null || value == null) {
                                continue;
                            }
                        } else if (checkNulls) {
                            Objects.requireNonNull(key, "key");
                            if (value == null) {
                                Objects.requireNonNull(value, "value for key: " + key);
                            }
                        }
                        linkedHashMap.put(key, value);
                    }
                }

                return Collections.unmodifiableMap(linkedHashMap);
        }
    }
}
