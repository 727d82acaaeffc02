/*
 * Defines how a stream of event envelopes is written to a spool: callers append events one at a
 * time and then call finish, which may return null when no stream can be handed back. The static
 * factory creates a file-backed spooler whose file gets a random UUID name with a ".scan" suffix,
 * inside the "spool" subfolder of the given parent.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.events.EventEnvelope;
import com.torronix.scan.agent.serialization.scan.serializer.SerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Used to spool a stream of events.
 */
@NotThreadSafe
public interface EventSpooler {

  void append(EventEnvelope<? extends EventData> eventEnvelope);

  @Nullable
  EventStream finish();

  @SuppressFBWarnings
  static EventSpooler create(BuildAgentToolVersion producer, File parentFolder, BuildLogger logger) {
    try {
      String randomUuid = UUID.randomUUID().toString();
      File tempFile = new File(spoolFolder(parentFolder), String.format("%s.scan", randomUuid));
      return new FileBackedEventSpooler(producer, tempFile, logger, SerializerFactory.DEFAULT);
    } catch (IOException e) {
      // The spooler constructor reports creation problems as IOException; it is rethrown unchecked
      // with the cause kept.
      throw new BuildScanException("Failed to create build scan data file.", e);
    }
  }

  static File spoolFolder(File parentFolder) {
    return new File(parentFolder, "spool");
  }
}
