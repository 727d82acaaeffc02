/*
 * Keeps the client info in its own abstract managed property instead of build-service parameters;
 * doGetClientInfo fails if the property was never set.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;

import org.gradle.api.provider.Property;

public abstract class LegacyTestAccelerationService extends TestAccelerationService {
    public abstract Property<ClientInfo> getClientInfo();

    @Override
    protected ClientInfo doGetClientInfo() {
        return getClientInfo().get();
    }
}
