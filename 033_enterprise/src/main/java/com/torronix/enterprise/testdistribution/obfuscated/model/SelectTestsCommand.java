/*
 * Immutable test message holding a set of selected class names and the filters to apply with them;
 * create and TYPE both refer to SelectTestsCommandImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectTestsCommand extends TestMessage {

    Class<? extends SelectTestsCommand> TYPE = SelectTestsCommandImpl.class;

    static SelectTestsCommand create(Set<String> selectedClassNames, TestFilters testFilters) {
        return SelectTestsCommandImpl.of(selectedClassNames, testFilters);
    }

    Set<String> getSelectedClassNames();

    TestFilters getTestFilters();

}
