/*
 * Wire protocol versions; KryoV1Protocol reports V1 and KryoV2Protocol reports V2.
 */
package com.torronix.enterprise.testdistribution.common.wire;

public enum ProtocolVersion {
    V1,
    V2
}
