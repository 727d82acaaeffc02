/*
 * Declares one callback that takes a TestPlanFilterer and returns nothing, through which a
 * filterer is registered.
 */
package com.torronix.enterprise.testdistribution.client.filterer;

import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;

@Keep
@KeepMethods
@KeepName
public interface TestPlanFiltererRegistrar {
    void registerTestPlanFilterer(TestPlanFilterer testPlanFilterer);
}
