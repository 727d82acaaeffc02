/*
 * Package-private contract for uploading one named artifact's bytes, with its checksum, to a given
 * upload location; the server's upload response comes back wrapped in a request result.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.client.connection.ConnectionSpec;
import com.torronix.scan.agent.client.connection.UploadLocation;
import com.torronix.scan.agent.client.connection.content.Checksum;
import com.torronix.scan.agent.client.connection.response.RequestResult;
import com.torronix.scan.agent.client.protocol.publish.ArtifactUploadResponse;

interface ScanArtifactUploader {

    RequestResult<ArtifactUploadResponse> uploadArtifact(ConnectionSpec connectionSpec, UploadLocation uploadUri, String name, byte[] bytes, Checksum checksum);

}
