package com.torronix.enterprise.edgenode;

import ratpack.service.Service;

/**
 * Marks services that depend on {@link IncompleteExecutionTracker} instead of being
 * dependencies of it, as all other services are.
 */
public interface TrackerService extends Service {}
