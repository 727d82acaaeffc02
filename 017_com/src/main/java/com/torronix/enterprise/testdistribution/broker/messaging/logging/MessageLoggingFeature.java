package com.torronix.enterprise.testdistribution.broker.messaging.logging;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.MessageLoggingConfig;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.FeatureBinder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

@KeepName
public interface MessageLoggingFeature extends FeatureBinder<MessageLoggingFeature.Config> {
    /**
     * Read from the /messageLogging config section.
     */
    @KeepNameAndProperties
    @ConfigStyle
    @ConfigPath(path = "/messageLogging")
    interface Config extends BuildableValue<Config, MessageLoggingConfig, MessageLoggingConfig.ConfigBuilder> {
        /**
         * No log path unless one is configured, so callers must handle null.
         */
        @Nullable
        default Path logPath() {
            return null;
        }

        interface Builder extends ValueBuilder<Config, MessageLoggingConfig.ConfigBuilder> {}
    }
}
