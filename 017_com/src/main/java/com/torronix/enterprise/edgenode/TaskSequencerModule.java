/*
 * Registers TaskSequencer, which receives the OrderedOperation set bound elsewhere.
 */
package com.torronix.enterprise.edgenode;

public class TaskSequencerModule extends BaseModule {

  @Override
  protected void configure() {
    bind(TaskSequencer.class);
  }
}
