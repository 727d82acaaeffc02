package com.torronix.enterprise.edgenode;

/**
 * The Test Distribution broker's own modules that TestDistributionBrokerModule installs and no
 * other module does: the historical execution times (with their NO_OP duration source), the empty
 * broker view, and the retry support its connection checks use. Their optional defaults are the
 * ones the Edge's module replaces with setBinding. The broker's authorization defaults
 * (DistributionModule: random signing key, project checks over the RPC client) are all replaced
 * there too; it joins this module once its RPC authorizer builds.
 */
public final class BrokerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new HistoricalExecutionTimeModule());
        install(new BrokerViewModule());
        install(new RetryModule());
    }
}
