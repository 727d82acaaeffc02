/*
 * Declares the ExecEvent listener set and registers RecurringServiceStarter as a listener in it.
 */
package com.torronix.enterprise.edgenode;

public final class ServiceEventsModule extends BaseModule {
  @Override protected void configure() {
    ExecutionEvent.declareListenerSet(binder(), ExecEvent.class);
    ExecutionEvent.bindListenerType(binder(), ExecEvent.class, RecurringServiceStarter.class);
  }
}
