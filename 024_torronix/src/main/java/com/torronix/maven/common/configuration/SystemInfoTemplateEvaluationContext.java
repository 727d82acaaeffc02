/*
 * Extends the Maven evaluation context with environment variables, user name and IP addresses, all
 * drawn from one host environment supplier. The supplier from create is memoized, so the host is
 * queried at most once, on the first call to any of these getters. create passes no project, so
 * getPom returns null there.
 */
package com.torronix.maven.common.configuration;

import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public class SystemInfoTemplateEvaluationContext extends DefaultMavenTemplateEvaluationContext implements SpringTemplateEvaluationContext {

    public static SpringTemplateEvaluationContext create(MavenSession session) {
        return new SystemInfoTemplateEvaluationContext(session, null, Suppliers.memoize(HostEnvironment::forCurrentSystem));
    }

    private final Supplier<HostEnvironment> systemInfoSupplier;

    SystemInfoTemplateEvaluationContext(MavenSession session, @Nullable MavenProject project, Supplier<HostEnvironment> systemInfoSupplier) {
        super(session, project);

        this.systemInfoSupplier = systemInfoSupplier;
    }

    @Nullable
    @Override
    public MavenProject getPom() {
        return getProject();
    }

    @Override
    public Map<String, String> getEnv() {
        return systemInfoSupplier.get().getEnvironmentVariables();
    }

    @Nullable
    @Override
    public String getUsername() {
        return systemInfoSupplier.get().getUserName();
    }

    @Nullable
    @Override
    public List<String> getIpAddresses() {
        return systemInfoSupplier.get().getIpAddresses().stream().map(InetAddress::getHostAddress).collect(Collectors.toList());
    }

}
