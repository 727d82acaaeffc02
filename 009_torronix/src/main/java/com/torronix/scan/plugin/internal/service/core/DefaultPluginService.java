/*
 * Implements the plugin service interface without adding any members of its own.
 */
package com.torronix.scan.plugin.internal.service.core;

public class DefaultPluginService implements PluginService {
}
