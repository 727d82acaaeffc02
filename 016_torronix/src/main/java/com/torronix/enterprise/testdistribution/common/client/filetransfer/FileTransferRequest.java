/*
 * Immutable description of one transfer: local file, remote URI, extra headers, and the id sent as
 * X-Request-Id. of() calls RequestIdSource.newRequestId() for that id on each call.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.net.URI;
import java.nio.file.Path;
import java.util.Map;

import com.torronix.enterprise.testdistribution.agent.obfuscated.http.RequestIdSource;

import org.immutables.value.Value;

@Value.Immutable
public interface FileTransferRequest {

    Path getFile();

    URI getUri();

    Map<String, String> getHeaders();

    String getRequestId();

    static FileTransferRequest of(Path file, URI uri, Map<String, String> headers) {
        return ImmutableFileTransferRequest.of(file, uri, headers, RequestIdSource.newRequestId());
    }

}
