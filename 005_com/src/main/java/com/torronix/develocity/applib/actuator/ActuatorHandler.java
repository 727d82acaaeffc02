package com.torronix.develocity.applib.actuator;

import com.torronix.enterprise.buildcachenode.HandlerRegistry;

/**
 * Handlers registered under the actuator URL path.
 */
public interface ActuatorHandler extends HandlerRegistry {}
