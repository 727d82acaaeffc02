/*
 * Records a block event for each request refused by a block rule, but only while the rules holder
 * accepts block events. Refusals for any other reason are ignored.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.rpc.cacheeventdescriptor.BlockEvent_1;

@Singleton
public class BlockEventReporter {

  private final EventRecorder broadcaster;
  private final BlockRulesHolder holder;

  @Inject
  public BlockEventReporter(EventRecorder broadcaster, BlockRulesHolder holder) {
    this.broadcaster = broadcaster;
    this.holder = holder;
  }

  public void reportBlock(StoreKey key, String client, BlockEvent_1.Operation2 operation, Refusal refusal) {
    // Refusals of any other kind leave no trace here, whatever the holder's setting.
    if (refusal.kind() != Refusal.Kind.BLOCKED) {
      return;
    }

    if (holder.isBlockEventsAccepted()) {
      broadcaster.record(new BlockEvent_1(key.value(), client, operation, refusal.ruleIds()));
    }
  }

}
