package com.torronix.maven.common.inject;

import com.torronix.scan.plugin.internal.time.clock.Clock;
import com.torronix.scan.plugin.internal.time.clock.SystemClock;

/**
 * The core bindings of the extension, installed by CommonModule.
 */
public class CoreModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        bind(Clock.class).to(SystemClock.class);
    }
}
