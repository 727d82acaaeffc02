/*
 * Feature switch for request-profile logging whose configuration value is an optional
 * LogRequestProfileConfig.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;

import java.util.Optional;

@KeepName
public interface LogRequestProfileFeature extends Feature2<Optional<LogRequestProfileConfig>> {
}
