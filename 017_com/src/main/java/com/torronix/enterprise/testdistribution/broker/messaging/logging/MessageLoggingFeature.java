/*
 * Declares a feature whose settings, bound from the /messageLogging config path, are an Immutables
 * value generated as MessageLoggingConfig with a ConfigBuilder in the edgenode package. The nested
 * Config is the type argument to Feature2, and its Builder interface ties the generated builder to
 * ValueBuilder.
 */
package com.torronix.enterprise.testdistribution.broker.messaging.logging;

import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ConfigStyle;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.MessageLoggingConfig;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

import org.immutables.value.Value;

@KeepName
public interface MessageLoggingFeature extends Feature2<MessageLoggingFeature.Config> {
    @KeepNameAndProperties
    @ConfigStyle
    @ConfigPath("/messageLogging")
    @JsonImmutableStyle
    @Value.Immutable
    @Value.Style(get = {"is*", "get*"}, typeImmutable = "MessageLoggingConfig", typeBuilder = "ConfigBuilder", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
    interface Config extends BuildableValue<Config, MessageLoggingConfig, MessageLoggingConfig.ConfigBuilder> {
        // Because defaultAsDefault treats default methods as defaults, an unset logPath stays null
        // instead of being required.
        @Nullable
        default Path logPath() {
            return null;
        }

        interface Builder extends ValueBuilder<Config, MessageLoggingConfig.ConfigBuilder> {}
    }
}
