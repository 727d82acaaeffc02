/*
 * Resolves a directory report's output location to a Path. On Gradle 6.1 and later it reads
 * getOutputLocation; on older versions it calls getDestination through an adapter built by
 * Proxies.create.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.obfuscation.KeepMethods;
import com.torronix.proxy.Proxies;

import java.io.File;
import java.nio.file.Path;
import java.util.Objects;

import org.gradle.api.reporting.DirectoryReport;

@KeepMethods
public interface DirectoryReportAdapter extends Proxies.Adapter<DirectoryReport> {

    static Path getOutputLocation(DirectoryReport report) {
        File file;
        if (GradleVersions.isGradle61Legacy()) {
            file = report.getOutputLocation().getAsFile().get();
        } else {
            DirectoryReportAdapter adapter = Proxies.create(report, DirectoryReportAdapter.class);
            file = adapter.getDestination();
        }
        // Throws NullPointerException if the chosen branch yields no file.
        return Objects.requireNonNull(file).toPath();
    }

    /**
     * Delegates to {@link DirectoryReport#getDestination()}; used on Gradle versions before 6.1.
     */
    File getDestination();
}
