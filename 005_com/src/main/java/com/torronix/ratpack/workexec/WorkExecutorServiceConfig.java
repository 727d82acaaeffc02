/*
 * Service-wide settings bound from "/workExec": a check interval of 100 ms and a retry grace
 * period of one second, unless the implementation or its builder set other values.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

import java.time.Duration;

@Keep
@ConfigMarker
public interface WorkExecutorServiceConfig extends Buildable<WorkExecutorServiceConfig, WorkExecutorServiceConfigImpl, WorkExecutorServiceConfigImpl.Builder> {

    default Duration checkInterval() {
        return Duration.ofMillis(100);
    }
    default Duration retryGracePeriod() {
        return Duration.ofSeconds(1);
    }

    interface WorkExecutorServiceConfigBuilder extends ConfigBuilder<WorkExecutorServiceConfig, WorkExecutorServiceConfigImpl.Builder> {
    }

}
