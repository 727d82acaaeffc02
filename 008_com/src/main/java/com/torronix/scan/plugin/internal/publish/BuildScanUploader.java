/*
 * Declares how a captured event stream is sent over a given connection, returning the publish
 * response wrapped in a Result.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.api.response.PublishResponse;
import com.torronix.scan.agent.common.transport.ConnectionSpec;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.plugin.internal.events.EventStream;

public interface BuildScanUploader {
    Result<PublishResponse> upload(ConnectionSpec connectionSpec, EventStream events) throws Exception;
}
