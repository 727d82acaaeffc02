package com.torronix.enterprise.buildcachenode;

import ratpack.service.Service;

/**
 * Marker for services that depend on {@link GracefulShutdownService}, so that they are stopped
 * before it waits for the running executions.
 */
public interface CacheService extends Service {

}
