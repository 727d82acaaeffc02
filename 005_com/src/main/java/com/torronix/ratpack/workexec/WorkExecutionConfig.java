/*
 * Per-call execution options holding a cancellation token; WorkExecutor.execute(input) passes the
 * default instance of this config.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface WorkExecutionConfig extends Buildable<WorkExecutionConfig, ImmutableWorkExecutionConfig, ImmutableWorkExecutionConfig.ImmutableWorkExecutionConfigBuilder> {

    /**
     * The generated builder falls back to this method when no token is set, so such configs get a
     * token from CancellationToken2.create().
     */
    default CancellationToken2 cancellationToken() {
        return CancellationToken2.create();
    }

    interface WorkExecutionConfigBuilder extends ConfigBuilder<WorkExecutionConfig, ImmutableWorkExecutionConfig.ImmutableWorkExecutionConfigBuilder> {
    }

}
