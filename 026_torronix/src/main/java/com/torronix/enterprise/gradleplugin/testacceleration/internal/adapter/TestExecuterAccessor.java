/*
 * Wraps a Test task with Proxies.create to expose two of its methods: createTestExecuter, which
 * builds an executer for JVM test execution specs, and setTestExecuter, which hands the task a
 * different one.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter;

import com.torronix.obfuscation.KeepMethods;
import com.torronix.proxy.Proxies;

import org.gradle.api.internal.tasks.testing.JvmTestExecutionSpec;
import org.gradle.api.internal.tasks.testing.TestExecuter;
import org.gradle.api.tasks.testing.Test;

@KeepMethods
public interface TestExecuterAccessor extends Proxies.Adapter<Test> {

    static TestExecuterAccessor of(Test task) {
        return Proxies.create(task, TestExecuterAccessor.class);
    }

    TestExecuter<JvmTestExecutionSpec> createTestExecuter();

    void setTestExecuter(TestExecuter<JvmTestExecutionSpec> executer);

}
