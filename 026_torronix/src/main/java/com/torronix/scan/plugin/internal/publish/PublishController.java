/*
 * Contract for sending a captured event stream to a server; publish returns a boolean result, and
 * the outcome setting and explicit-address flag are passed through to the implementation.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.client.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.events.EventStream;

public interface PublishController {

    boolean publish(ConnectionSpec connectionSpec,
                    BuildAgentToolVersion toolVersion,
                    String projectDirPath,
                    EventStream eventStream,
                    PublishOutcome publishOutcome,
                    boolean provisionRequiresExplicitServerAddress);

}
