package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.net.URI;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

// Implementation of interface containing value semantics
@ParametersAreNonnullByDefault
@Generated(from = "FileTransferRequest", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class FileTransferRequestValue implements FileTransferRequest {

  private final Path file;
  private final URI uri;
  private final Map<String, String> headers;
  private final String requestId;

  private FileTransferRequestValue() {
    this.file = null;
    this.uri = null;
    this.headers = null;
    this.requestId = null;
  }

  private FileTransferRequestValue(Path file, URI uri, Map<String, ? extends String> headers, String requestId) {
    this.file = java.util.Objects.requireNonNull(file, "file");
    this.uri = java.util.Objects.requireNonNull(uri, "uri");
    this.headers = copyOf(true, false, headers);
    this.requestId = java.util.Objects.requireNonNull(requestId, "requestId");
  }

  /**
   * @return The value of the {@code file} attribute
   */
  @Override
  public Path file() {
    return file;
  }

  /**
   * @return The value of the {@code uri} attribute
   */
  @Override
  public URI uri() {
    return uri;
  }

  /**
   * @return The value of the {@code headers} attribute
   */
  @Override
  public Map<String, String> headers() {
    return headers;
  }

  /**
   * @return The value of the {@code requestId} attribute
   */
  @Override
  public String requestId() {
    return requestId;
  }

  /**
   * This instance is equal to all instances of {@code FileTransferRequestValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileTransferRequestValue
        && equalTo((FileTransferRequestValue) another);
  }

  private boolean equalTo(FileTransferRequestValue another) {
    return file.equals(another.file)
        && uri.equals(another.uri)
        && headers.equals(another.headers)
        && requestId.equals(another.requestId);
  }

  /**
   * Computes a hash code from attributes: {@code file}, {@code uri}, {@code headers}, {@code requestId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + file.hashCode();
    h += (h << 5) + uri.hashCode();
    h += (h << 5) + headers.hashCode();
    h += (h << 5) + requestId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileTransferRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileTransferRequest{file=" + file + ", uri=" + uri + ", headers=" + headers + ", requestId=" + requestId + "}";
  }

  /**
   * Creates an immutable instance of {@link FileTransferRequest}.
   * @param file The value for the {@code file} attribute
   * @param uri The value for the {@code uri} attribute
   * @param headers The value for the {@code headers} attribute
   * @param requestId The value for the {@code requestId} attribute
   * @return An immutable instance of FileTransferRequest
   */
  public static FileTransferRequest of(Path file, URI uri, Map<String, ? extends String> headers, String requestId) {
    return new FileTransferRequestValue(file, uri, headers, requestId);
  }

  private static <K, V> Map<K, V> copyOf(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0:
      return Collections.emptyMap();
    case 1:
      {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        if (checkNulls) {
          java.util.Objects.requireNonNull(k, "key");
          java.util.Objects.requireNonNull(v, v == null ? ("value for key: " + k) : null);
        }
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      }
    default:
      {
        LinkedHashMap<K, V> linkedMap = new LinkedHashMap<>(map.size() * 4 / 3 + 1);
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (checkNulls) {
              java.util.Objects.requireNonNull(k, "key");
              java.util.Objects.requireNonNull(v, v == null ? ("value for key: " + k) : null);
            }
            linkedMap.put(k, v);
          }
        } else {
          linkedMap.putAll(map);
        }
        return Collections.unmodifiableMap(linkedMap);
      }
    }
  }
}
