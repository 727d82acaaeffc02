/*
 * Immutable description of one upload: the local file, the target URI and extra HTTP headers. The
 * style names the generated type UploadRequestValue and turns every attribute into a parameter of
 * its of method.
 */
package com.torronix.enterprise.transfer.upload;

import java.net.URI;
import java.nio.file.Path;
import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(typeImmutable = "*Value", allParameters = true)
public interface UploadRequest {
    static UploadRequest of(Path file, URI uri, Map<String, String> headers) {
        return UploadRequestValue.of(file, uri, headers);
    }

    Path getFile();
    URI getUri();
    Map<String, String> getHeaders();
}
