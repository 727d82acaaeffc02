/*
 * Protocol format versions; KryoProtocol reports V2, and ID 38 lets values be sent.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.protocol;

public enum ProtocolVersion {
    @Deprecated
    V1,
    V2
}
