/*
 * At service start, sets the temp-directory system property to the app context's tmp directory
 * when one is configured. The resulting value is logged either way. Because of @DependsOn, Ratpack
 * starts CatalogService before this service.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

/**
 * Sets the {@code java.io.tmpdir} system property to the tmp directory of the app context, if one is configured.
 */
@Singleton
@DependsOn({CatalogService.class})
public class TmpDirConfigurer implements ServiceLifecycle {
  private static final Logger log = LoggerFactory.getLogger(TmpDirConfigurer.class);

  // The property name is set through the package-private constructor, and the injected constructor
  // uses java.io.tmpdir.
  final String tmpDirProperty;
  private final AppContext appContext;

  @Inject
  public TmpDirConfigurer(AppContext appContext) {
    this(appContext, "java.io.tmpdir");
  }

  TmpDirConfigurer(AppContext appContext, String tmpDirSysProp) {
    this.appContext = appContext;
    this.tmpDirProperty = tmpDirSysProp;
  }

  @Override
  public void onStart(StartEvent event) {
    applyTmpDirProperty();
  }

  void applyTmpDirProperty() {
    if (appContext.isTmpDirConfigured()) {
      System.setProperty(tmpDirProperty, appContext.directories().tmpDir().toString());
    }
    log.info("Configured {} = {}", tmpDirProperty, System.getProperty(tmpDirProperty));
  }
}
