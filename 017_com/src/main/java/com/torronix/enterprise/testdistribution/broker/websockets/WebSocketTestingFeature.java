package com.torronix.enterprise.testdistribution.broker.websockets;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.Keep;

/**
 * A marker type with no members of its own; everything comes from HeadersFeatureBinder.
 */
@Keep
public interface WebSocketTestingFeature extends HeadersFeatureBinder {
}
