package com.torronix.enterprise.testdistribution.broker.pool;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

/**
 * Declares no members of its own; everything comes from Feature3.
 */
@KeepName
public interface AgentPoolMetricsFeature extends Feature3 {}
