/*
 * Source of the current plugin services, which may be null before any exist.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.session.PluginServices;

public interface PluginServiceProvider {

    @Nullable
    PluginServices get();
}
