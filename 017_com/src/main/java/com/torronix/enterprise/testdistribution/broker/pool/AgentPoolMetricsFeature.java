package com.torronix.enterprise.testdistribution.broker.pool;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Declares no members of its own; everything comes from HeadersFeatureBinder.
 */
@KeepName
public interface AgentPoolMetricsFeature extends HeadersFeatureBinder {}
