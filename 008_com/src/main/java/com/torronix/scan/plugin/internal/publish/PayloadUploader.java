/*
 * Declares a package-private contract for sending a payload to an upload URL with a token and the
 * payload's SHA-512 digest, yielding an upload result wrapped in a Result.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.scan.api.UploadResult;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.request.Payload;
import com.torronix.scan.agent.common.http.response.Result;

import java.net.URL;

interface PayloadUploader {
    Result<UploadResult> upload(ConnectionSpec connectionSpec, URL uploadUrl, String uploadToken, byte[] payloadSha512, Payload payload);
}
