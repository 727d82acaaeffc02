/*
 * Contract for asking a server to accept a scan upload, given the connection, tool version,
 * project directory, report generation start time and an optional sanitized hostname; the reply
 * comes back as a request result.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.client.connection.ConnectionSpec;
import com.torronix.scan.agent.client.connection.response.RequestResult;
import com.torronix.scan.agent.client.protocol.publish.UploadRequestResponse;

import java.util.Optional;

public interface ScanUploader {

    RequestResult<UploadRequestResponse> requestUpload(ConnectionSpec connectionSpec, BuildAgentToolVersion toolVersion, String projectDirPath, long reportGenerationStartTime, Optional<String> sanitizedScanHostname);

}
