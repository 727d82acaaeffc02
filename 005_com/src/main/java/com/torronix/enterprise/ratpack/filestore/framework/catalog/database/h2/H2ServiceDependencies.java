/*
 * Declares Ratpack service start order so that FileStoreLifecycle and FileStoreImpl both start
 * only after H2Database and H2Setup. define delegates to two helpers, one per H2 service.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2;

import com.torronix.enterprise.buildcachenode.FileStoreImpl;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;
import com.torronix.h2.H2Database;
import com.torronix.h2.H2Setup;

import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;

public class H2ServiceDependencies implements ServiceDependencies {

  @Override
  public void define(ServiceDependenciesSpec spec) throws Exception {
    declareDatabaseDependencies(spec);
    declareSetupDependencies(spec);
  }

  /**
   * Each dependsOn call names the dependent type first and the dependency second, so the H2
   * database comes up before either file store type.
   */
  private static void declareDatabaseDependencies(ServiceDependenciesSpec spec) throws Exception {
    spec.dependsOn(FileStoreLifecycle.class, H2Database.class);
    spec.dependsOn(FileStoreImpl.class, H2Database.class);
  }

  private static void declareSetupDependencies(ServiceDependenciesSpec spec) throws Exception {
    spec.dependsOn(FileStoreLifecycle.class, H2Setup.class);
    spec.dependsOn(FileStoreImpl.class, H2Setup.class);
  }
}
