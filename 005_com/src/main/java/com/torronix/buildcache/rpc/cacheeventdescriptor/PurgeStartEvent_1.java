/*
 * Marks the start of a purge; it has no fields, so only its type is written.
 */
package com.torronix.buildcache.rpc.cacheeventdescriptor;

import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class PurgeStartEvent_1 implements CacheEvent {
}
