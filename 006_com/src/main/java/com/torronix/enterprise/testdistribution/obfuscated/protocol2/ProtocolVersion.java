package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

/**
 * Version of the message protocol.
 */
public enum ProtocolVersion {
    // Used by KryoProtocolV1.
    V1,

    // Used by KryoProtocolV2, based on Kryo 5.
    V2
}
