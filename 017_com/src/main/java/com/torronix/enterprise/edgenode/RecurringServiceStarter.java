/*
 * Listens for ExecEvent. For each event it returns an Operation that triggers each
 * RecurringService among the injector's Service bindings that passes a filter. The filter comes
 * from an optional @FilteredBy binding. Without that binding, every recurring service is
 * triggered.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.util.function.Predicate;

import ratpack.exec.Operation;
import ratpack.guice.internal.GuiceUtil;
import ratpack.service.Service;

public final class RecurringServiceStarter implements ExecEvent.ExecEventListener {
  private final Injector injector;
  private Predicate<Object> filter;

  @Inject
  RecurringServiceStarter(Injector injector) {
    this.injector = injector;
  }

  @Inject(optional = true)
  void setFilter(@FilteredBy Predicate<Object> filter) {
    this.filter = filter;
  }

  @Override public Operation operationFor(ExecEvent event) {
    return recurringOperation(filter != null ? filter : o -> true);
  }

  public Operation recurringOperation(Predicate<Object> filter) {
    // Services are scanned when the Operation runs, not when it is created.
    return Operation.of(() -> GuiceUtil.eachOfType(injector, TypeToken.of(Service.class), service -> {
      if (service instanceof RecurringService) {
        if (filter.test(service)) {
          ((RecurringService) service).trigger();
        }
      }
    }));
  }

}
