package com.torronix.ratpack.observation;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

/**
 * Hands observations to the bound tracer, when there is one.
 */
@KeepName
public interface ObservationTracingFeature extends Feature3 {
}
