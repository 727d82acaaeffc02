/*
 * Common parent for job specs that target a single subscription.
 */
package com.torronix.enterprise.edgenode;

public interface SubscriptionCommand extends JobSpec {
    SubscriptionId getSubscriptionId();
}
