package com.torronix.maven.common.inject;

import org.apache.maven.eventspy.EventSpy;

/**
 * A module that also adds event spies; Maven (through sisu) calls each bound spy.
 */
public abstract class BindingModule extends ExtensionModuleBase {

    protected void addEventSpy(Class<? extends EventSpy> type) {
        addBinding(EventSpy.class, type);
    }
}
