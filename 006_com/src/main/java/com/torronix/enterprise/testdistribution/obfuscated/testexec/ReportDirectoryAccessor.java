/*
 * Returns the output directory of a Gradle DirectoryReport as a Path. From Gradle 6.1 on it reads
 * the getOutputLocation property; on older versions it calls getDestination through a proxy over
 * the report.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.enterprise.testdistribution.obfuscated.proxy.ProxyFactory;
import com.torronix.obfuscation.KeepMethods;

import java.io.File;
import java.nio.file.Path;
import java.util.Objects;

import org.gradle.api.reporting.DirectoryReport;

@KeepMethods
public interface ReportDirectoryAccessor extends ProxyFactory.Delegated<DirectoryReport> {

    static Path getOutputLocation(DirectoryReport directoryReport) {
        File outputLocation;
        if (GradleVersions.isAtLeast6_1Alt()) {
            outputLocation = directoryReport.getOutputLocation().getAsFile().get();
        } else {
            ReportDirectoryAccessor htmlReport = ProxyFactory.createProxy(directoryReport, ReportDirectoryAccessor.class);
            outputLocation = htmlReport.getDestination();
        }
        // A null location fails here with a NullPointerException rather than later.
        return Objects.requireNonNull(outputLocation).toPath();
    }

    File getDestination();

}
