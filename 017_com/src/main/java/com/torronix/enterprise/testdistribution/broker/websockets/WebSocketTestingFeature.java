package com.torronix.enterprise.testdistribution.broker.websockets;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.Keep;

/**
 * A marker type with no members of its own; everything comes from Feature3.
 */
@Keep
public interface WebSocketTestingFeature extends Feature3 {
}
