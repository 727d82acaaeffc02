/*
 * Serializes a BuildCacheConfiguration_1_0 as two connector records back to back, local first and
 * remote second, each encoded by BuildCacheConnectorSerializer with one shared string table.
 * Reading uses that same order, so the two calls on each side must not be reordered. writeEvent
 * and readEvent start the table empty for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildCacheConfigurationSerializer extends BaseKryoSerializer {

    public BuildCacheConfiguration_1_0 readEvent(ScanInput kin) {
        return readEventWithStrings(kin, new ArrayList<>());
    }

    public static void writeEventWithStrings(BuildCacheConfiguration_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // No header or count precedes the connectors; the reader finds both records by position
        // alone.
        BuildCacheConnectorSerializer.writeConnector(event.local, out, visitedStrings);
        BuildCacheConnectorSerializer.writeConnector(event.remote, out, visitedStrings);
    }

    public static BuildCacheConfiguration_1_0 readEventWithStrings(ScanInput in, List<String> visitedStrings) {
        BuildCacheConnector_1_0 local = BuildCacheConnectorSerializer.readConnector(in, visitedStrings);
        BuildCacheConnector_1_0 remote = BuildCacheConnectorSerializer.readConnector(in, visitedStrings);
        return new BuildCacheConfiguration_1_0(local, remote);
    }

    public void writeEvent(BuildCacheConfiguration_1_0 value, ScanOutput kout) {
        writeEventWithStrings(value, kout, new HashMap<>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((BuildCacheConfiguration_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }
}
