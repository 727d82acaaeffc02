package com.torronix.ratpack.observation;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

/**
 * Observes every Ratpack execution, not only the ones that ask for it.
 */
@KeepName
public interface ObserveEveryExecutionFeature extends Feature3 {
}
