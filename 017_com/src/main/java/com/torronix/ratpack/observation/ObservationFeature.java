package com.torronix.ratpack.observation;

import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.obfuscation.KeepName;

/**
 * Micrometer observation of the application; off unless enabled (on by default in DEV).
 */
@KeepName
public interface ObservationFeature extends Feature3 {
}
