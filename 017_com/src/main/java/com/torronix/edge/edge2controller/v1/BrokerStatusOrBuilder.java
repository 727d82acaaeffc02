/*
 * Read access shared by BrokerStatus and its builder, so code can inspect either one through this
 * type. It covers three repeated fields, builds, agents and pool metrics, each offered as a whole
 * list, one element by index, a count, and OrBuilder forms of both the list and the element.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.MessageOrBuilder;

public interface BrokerStatusOrBuilder extends
                // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.BrokerStatus)
                        MessageOrBuilder {

    java.util.List<BrokerStatus.BuildStatus>
                    getBuildsList();

    BrokerStatus.BuildStatus getBuilds(int index);

    int getBuildsCount();

    /**
     * The OrBuilder forms let a caller read entries without making nested builders build messages;
     * agents and pool metrics work the same way.
     */
    java.util.List<? extends BrokerStatus.BuildStatusOrBuilder>
                    getBuildsOrBuilderList();

    BrokerStatus.BuildStatusOrBuilder getBuildsOrBuilder(
                    int index);

    java.util.List<BrokerStatus.AgentStatus>
                    getAgentsList();

    BrokerStatus.AgentStatus getAgents(int index);

    int getAgentsCount();

    java.util.List<? extends BrokerStatus.AgentStatusOrBuilder>
                    getAgentsOrBuilderList();

    BrokerStatus.AgentStatusOrBuilder getAgentsOrBuilder(
                    int index);

    java.util.List<BrokerStatus.PoolMetrics>
                    getPoolMetricsList();

    BrokerStatus.PoolMetrics getPoolMetrics(int index);

    int getPoolMetricsCount();

    java.util.List<? extends BrokerStatus.PoolMetricsOrBuilder>
                    getPoolMetricsOrBuilderList();

    BrokerStatus.PoolMetricsOrBuilder getPoolMetricsOrBuilder(
                    int index);
}
