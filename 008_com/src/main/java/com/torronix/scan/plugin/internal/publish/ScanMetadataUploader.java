/*
 * Declares how scan metadata, including the expected event spool size and an optional earlier
 * token, is sent to obtain a token result.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.scan.api.TokenResult;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.response.Result;

import java.util.Optional;

public interface ScanMetadataUploader {
    Result<TokenResult> upload(ConnectionSpec connectionSpec, String srctOrVcsPoint, long expectedEventSpoolSize, Optional<String> previousToken);
}
