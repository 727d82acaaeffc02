/*
 * Supplies the workspace options and fork options for executors; CachedExecutorSettings wraps one
 * so it is asked only once.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.api.model.executor.ForkOptions;
import com.torronix.enterprise.testdistribution.session.protocol.WorkspaceOptions;

interface ExecutorSettings {

    WorkspaceOptions getSettings();

    ForkOptions getOptions();

}
