package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.time.Instant;

/**
 * What the node found when it started: the start time, the data dir, and the startup warnings.
 */
public interface StartupReport extends BuildableValue<StartupReport, ImmutableStartupReport, ImmutableStartupReport.ImmutableStartupReportBuilder> {

    Instant getStartTime();

    Path getDataDir();

    default boolean getUsedDeprecatedCli() {
        return false;
    }

    default boolean getUsingDefaultDataDir() {
        return false;
    }

    default boolean getUsingUnoptimizedSsl() {
        return false;
    }

    interface StartupReportBuilder extends ValueBuilder<StartupReport, ImmutableStartupReport.ImmutableStartupReportBuilder> {}
}
