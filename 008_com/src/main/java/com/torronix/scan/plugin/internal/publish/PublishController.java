/*
 * Contract for uploading a build's spooled event data over a given connection; it returns whether
 * the upload succeeded, and PreviousBuildPublisher treats false as a failed publish.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.plugin.internal.events.spool.SpoolResult;

public interface PublishController {

    boolean upload(ConnectionSpec connectionSpec, String buildInvocationId, SpoolResult spoolResult);

}
