/*
 * Makes the age-based eviction settings injectable through ConfigValue.bindConfig and binds the
 * file store's age-based eviction task so Guice can build it.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.api.AgeBasedEvictionConfig;
import com.torronix.enterprise.ratpack.filestore.core.eviction.FileStoreAgeBasedEvictionTask;

public class AgeBasedEvictionModule extends BaseModule {

  @Override
  protected void configure() {
    ConfigValue.bindConfig(binder(), AgeBasedEvictionConfig.class);
    bind(FileStoreAgeBasedEvictionTask.class);
  }
}
