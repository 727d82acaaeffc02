/*
 * Describes a protocol message naming the selected test classes together with test filters, string
 * configuration parameters and must-run criteria. create() forwards the four values positionally
 * to the generated immutable class, in the same order the getters are declared.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestRunRequest extends ProtocolMessage {

    Class<? extends TestRunRequest> TYPE = ImmutableTestRunRequest.class;

    static TestRunRequest create(
        Set<String> selectedClassNames, TestFilterMessage testFilters,
        Map<String, String> configurationParameters, MustRunCriteria mustRunCriteria
    ) {
        return ImmutableTestRunRequest.of(selectedClassNames, testFilters, configurationParameters, mustRunCriteria);
    }

    Set<String> getSelectedClassNames();

    TestFilterMessage getTestFilters();

    Map<String, String> getConfigurationParameters();

    MustRunCriteria getMustRunCriteria();
}
