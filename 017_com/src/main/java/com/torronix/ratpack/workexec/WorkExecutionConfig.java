/*
 * Configuration for one work execution that carries a cancellation token. It has no @ConfigPath,
 * unlike the configs above.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CancellationToken;
import com.torronix.enterprise.edgenode.ImmutableWorkExecutionConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonImmutableStyle
public interface WorkExecutionConfig extends BuildableValue<WorkExecutionConfig, ImmutableWorkExecutionConfig, ImmutableWorkExecutionConfig.Builder>  {

    /**
     * When no token is supplied, the default comes from CancellationToken.create.
     */
    default CancellationToken cancellationToken() {
        return CancellationToken.create();
    }

    interface Builder extends ValueBuilder<WorkExecutionConfig, ImmutableWorkExecutionConfig.Builder> {
    }
}
