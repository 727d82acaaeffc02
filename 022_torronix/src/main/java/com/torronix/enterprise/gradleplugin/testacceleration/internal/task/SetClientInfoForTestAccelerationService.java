package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.BuildServiceTestAccelerationService;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;

import org.gradle.api.Action;
import org.gradle.api.services.BuildServiceSpec;

/**
 * Written from its caller, TestAccelerationConfigurer.createService: sets the client info parameter of
 * the shared test acceleration service when it is first registered.
 */
final class SetClientInfoForTestAccelerationService implements Action<BuildServiceSpec<BuildServiceTestAccelerationService.TestAccelerationParameters>> {

    private final ClientInfo clientInfo;

    SetClientInfoForTestAccelerationService(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    public void execute(BuildServiceSpec<BuildServiceTestAccelerationService.TestAccelerationParameters> spec) {
        spec.getParameters().getClientInfo().set(clientInfo);
    }

}
