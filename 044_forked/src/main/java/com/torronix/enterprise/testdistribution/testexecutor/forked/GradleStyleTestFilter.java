package com.torronix.enterprise.testdistribution.testexecutor.forked;

import org.junit.platform.engine.FilterResult;
import org.junit.platform.engine.TestDescriptor;
import org.junit.platform.engine.TestSource;
import org.junit.platform.engine.support.descriptor.ClassSource;
import org.junit.platform.engine.support.descriptor.MethodSource;
import org.junit.platform.launcher.PostDiscoveryFilter;

/**
 * Applies Gradle-style include and exclude patterns to the discovered tests by their class and
 * method names. Tests without a class or method source are kept.
 */
public class GradleStyleTestFilter implements PostDiscoveryFilter {

    private final TestSelector matcher;

    public GradleStyleTestFilter(TestSelector matcher) {
        this.matcher = matcher;
    }

    @Override
    public FilterResult apply(TestDescriptor descriptor) {
        TestSource source = descriptor.getSource().orElse(null);
        if (source instanceof MethodSource) {
            MethodSource method = (MethodSource) source;
            return result(matcher.matches(method.getClassName(), method.getMethodName()));
        } else if (source instanceof ClassSource) {
            return result(matcher.matches(((ClassSource) source).getClassName(), null));
        }
        return FilterResult.included("no class or method source");
    }

    private static FilterResult result(boolean matches) {
        return FilterResult.includedIf(matches, () -> "matches the test filter", () -> "does not match the test filter");
    }

}
