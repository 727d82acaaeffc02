/*
 * Installs the actuator and feature modules, registers the JFR recording feature as optional, and
 * binds the actuator and JFR download handlers into the handler set.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.node.jfr.JfrRecordingDownloadHandler;
import com.torronix.edge.node.jfr.JfrRecordingFeature;

public class JfrRecordingModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ActuatorModule());
        install(new FeatureModule());

        Feature3.of(JfrRecordingFeature.class, binder(), feature -> feature.optional());

        HandlerSet.bindHandlers(binder(),
            ActuatorHandler.class,
            JfrRecordingDownloadHandler.class);
    }
}
