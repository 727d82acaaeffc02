/*
 * Binds TmpDirConfigurer so it is available for injection.
 */
package com.torronix.enterprise.edgenode;

public class TmpDirModule extends BaseModule {
  @Override
  protected void configure() {
    bind(TmpDirConfigurer.class);
  }
}
