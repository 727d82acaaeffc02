/*
 * Supplies the client info of the test acceleration service from Gradle build-service parameters,
 * so the service can be registered as a BuildService; get() throws if the parameter was left
 * unset.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;

import org.gradle.api.provider.Property;
import org.gradle.api.services.BuildService;
import org.gradle.api.services.BuildServiceParameters;

public abstract class BuildServiceTestAccelerationService extends TestAccelerationService implements BuildService<BuildServiceTestAccelerationService.TestAccelerationParameters> {

    @Override
    protected ClientInfo doGetClientInfo() {
        return getParameters().getClientInfo().get();
    }

    public interface TestAccelerationParameters extends BuildServiceParameters {
        Property<ClientInfo> getClientInfo();
    }
}
