/*
 * Produces a ScanSerializer from a build agent tool version and an output stream; FACTORY supplies
 * a serializable constructor reference to ScanStreamSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;

import java.io.OutputStream;
import java.io.Serializable;

public interface ScanSerializerFactory {

  ScanSerializerFactory FACTORY = (ScanSerializerFactory & Serializable) ScanStreamSerializer::new;

  ScanSerializer create(BuildAgentToolVersion buildAgentToolVersion, OutputStream out);

}
