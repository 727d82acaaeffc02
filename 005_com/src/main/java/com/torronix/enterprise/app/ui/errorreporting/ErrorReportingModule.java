/*
 * Module that installs HandlersModule and then binds UiErrorReportingHandlers under the
 * PreRootPathHandler type through HandlerRegistry, so the error-reporting route is registered with
 * the other handlers of that type.
 */
package com.torronix.enterprise.app.ui.errorreporting;

import com.torronix.enterprise.app.handlers.HandlersModule;
import com.torronix.enterprise.app.handlers.PreRootPathHandler;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.HandlerRegistry;

public class ErrorReportingModule extends BaseModule {
    @Override
    protected void configure() {
        install(new HandlersModule());
        HandlerRegistry.bindHandler(binder(), PreRootPathHandler.class, UiErrorReportingHandlers.class);
    }
}
