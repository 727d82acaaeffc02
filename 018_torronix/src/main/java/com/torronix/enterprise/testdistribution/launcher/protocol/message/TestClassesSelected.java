/*
 * Describes a ProtocolMessage, not a Message, that carries the selected test class names together
 * with the TestFilters and the string configuration parameters to run them with.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestClassesSelected extends ProtocolMessage {

    Class<? extends TestClassesSelected> TYPE = TestClassesSelectedImpl.class;

    /**
     * Arguments go positionally to the generated of(), whose parameter order follows the getter
     * order below.
     */
    static TestClassesSelected create(Set<String> selectedClassNames, TestFilters testFilters, Map<String, String> configurationParameters) {
        return TestClassesSelectedImpl.of(selectedClassNames, testFilters, configurationParameters);
    }

    /**
     * Returns the names of the selected classes.
     */
    Set<String> getSelectedClassNames();

    TestFilters getTestFilters();

    /**
     * Configuration parameters.
     */
    Map<String, String> getConfigurationParameters();

}
