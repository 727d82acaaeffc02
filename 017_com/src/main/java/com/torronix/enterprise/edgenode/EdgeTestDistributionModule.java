package com.torronix.enterprise.edgenode;

/**
 * The test distribution broker, its agent pools and sessions.
 */
public final class EdgeTestDistributionModule extends BaseModule {

    @Override
    protected void configure() {
        install(new TestDistributionBrokerModule());
        install(new AgentPoolModule());
        install(new BrokerGuiceModule());
    }
}
