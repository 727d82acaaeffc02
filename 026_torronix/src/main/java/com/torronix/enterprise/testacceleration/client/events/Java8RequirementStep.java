/*
 * Refuses to go on when the test JVM's Java major version is below 8, throwing a
 * TestAccelerationException. Otherwise it passes the context unchanged to the next stage.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;

public final class Java8RequirementStep implements TestAccelerationStage {

    private final TestAccelerationStage next;

    public Java8RequirementStep(TestAccelerationStage next) {
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        // Version 8 itself passes; only major versions 7 and lower are rejected.
        if (context.getSettings().getTestJvm().getJavaInstallation().getJavaVersion().getMajorVersion() < 8) {
            throw new TestAccelerationException("Running JUnit Platform requires Java 8 or higher");
        }
        next.execute(context);
    }
}
