/*
 * Exposes the upload token request to callers outside the publish package by building a
 * TokenRequestClient from the logger and tool version and calling its upload with the connection,
 * build invocation id, payload size and optional access key.
 */
package com.torronix.scan.plugin.internal.publish

import java.util.Optional

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion
import com.torronix.scan.agent.common.http.ConnectionSpec
import com.torronix.scan.agent.common.http.response.Result
import com.torronix.scan.agent.common.scan.api.TokenResult
import com.torronix.scan.plugin.internal.logging.ScanLogger

/**
 * The upload token request of the scan publishing client, for publishers outside this package.
 */
object PublishTokens {
  def request(logger: ScanLogger, toolVersion: BuildAgentToolVersion, connection: ConnectionSpec, buildInvocationId: String,
              payloadSize: Long, accessKey: Optional[String]): Result[TokenResult] =
    // A new client is made on each call, so the object itself keeps no state between requests.
    new TokenRequestClient(logger, toolVersion).upload(connection, buildInvocationId, payloadSize, accessKey)
}
