package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import org.gradle.api.Project;

/**
 * Written from its caller (no part holds it), 022's TestAccelerationConfigurer: whether a build
 * may use test acceleration without the plugin's state on the root build, which is the internal
 * switch for using test distribution without build scans.
 */
public final class TestDistributionSupport {

    private TestDistributionSupport() {
    }

    public static boolean isStateAccessOptional(Project project) {
        return TestDistributionProperties.isAllowUseWithoutBuildScans(project);
    }

}
