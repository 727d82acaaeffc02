/*
 * Wraps a Gradle Test task in a proxy built by ProxyFactory so that createTestExecuter and
 * setTestExecuter can be called through this interface; getDelegate from Delegated returns the
 * wrapped task.
 */
package com.torronix.enterprise.testdistribution.obfuscated.testexec;

import com.torronix.enterprise.testdistribution.obfuscated.proxy.ProxyFactory;
import com.torronix.obfuscation.KeepMethods;

import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.tasks.testing.Test;

@KeepMethods
public interface TestTaskExecuterAccessor extends ProxyFactory.Delegated<Test> {

    static TestTaskExecuterAccessor of(org.gradle.api.tasks.testing.Test task) {
        return ProxyFactory.createProxy(task, TestTaskExecuterAccessor.class);
    }

    TestExecuter<JvmTestExecutionSpec> createTestExecuter();

    void setTestExecuter(TestExecuter<JvmTestExecutionSpec> testExecuter);

}
