package com.torronix.develocity.applib.actuator.legacy;

import com.torronix.enterprise.edgenode.HeadersFeatureBinder;
import com.torronix.obfuscation.KeepName;

/**
 * Has no effect in InlineActuatorHandlerSet unless ActuatorFeature is also enabled.
 */
@KeepName
@Deprecated(since = "2026.1.0, planned removal in 2026.2", forRemoval = true)
public interface ActuatorInlineFeature extends HeadersFeatureBinder {
}
