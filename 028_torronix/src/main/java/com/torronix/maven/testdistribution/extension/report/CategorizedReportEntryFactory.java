/*
 * Builds Surefire CategorizedReportEntry objects by reflection, so the code never links against
 * one Surefire version. The from method picks one of three subclasses by Surefire version. Each
 * subclass resolves a matching constructor once, when it is created, and then calls it for every
 * entry. The entry class is loaded from the api package from 3.0.0-M5 on. The constructor shape
 * changes separately: run mode and timestamp from M6, display names from M4, and six plain
 * arguments before that.
 */
package com.torronix.maven.testdistribution.extension.report;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.version.VersionCompatibility;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.version.SurefireVersion;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.ConstructorUtils;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public abstract class CategorizedReportEntryFactory {

    /**
     * Set by the base constructor before any subclass constructor body runs, so subclasses can use
     * it to look up their constructor.
     */
    final Class<?> categorizedReportEntryClass;

    /**
     * The two checks are separate from the package check in loadCategorizedReportEntryClass. For
     * example, 3.0.0-M5 falls to MethodEntryFactory but still loads the class from the api
     * package. Reflection failures during setup become an unchecked IllegalStateException.
     */
    public static CategorizedReportEntryFactory from(final SurefireVersion surefireVersion, final ClassLoader classLoader) {
        try {
            if (VersionCompatibility.isAtLeast(surefireVersion, SurefireVersionConstants.V3_0_0_M6)) {
                return new RunModeEntryFactory(surefireVersion, classLoader);
            } else if (VersionCompatibility.isAtLeast(surefireVersion, SurefireVersionConstants.V3_0_0_M4)) {
                return new MethodEntryFactory(surefireVersion, classLoader);
            } else {
                return new LegacyEntryFactory(surefireVersion, classLoader);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    CategorizedReportEntryFactory(final SurefireVersion surefireVersion, final ClassLoader classLoader) throws ReflectiveOperationException {
        this.categorizedReportEntryClass = loadCategorizedReportEntryClass(surefireVersion, classLoader);
    }

    /**
     * Any failure, including an exception thrown by the reflected constructor, is rethrown wrapped
     * in IllegalStateException, so callers handle no checked exceptions.
     */
    public Object createEntry(
        final TestInfo sourceInfo,
        @Nullable final TestInfo methodInfo,
        @Nullable final String group,
        @Nullable final FailureDetail failure,
        @Nullable final Integer duration,
        final String escapedOutput
    ) {
        try {
            return instantiate(sourceInfo, methodInfo, group, failure, duration, escapedOutput);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    abstract Object instantiate(
        TestInfo sourceInfo,
        @Nullable TestInfo methodInfo,
        @Nullable String group,
        @Nullable FailureDetail failure,
        @Nullable Integer duration,
        String escapedOutput
    ) throws ReflectiveOperationException;

    private static Class<?> loadCategorizedReportEntryClass(final SurefireVersion surefireVersion, final ClassLoader classLoader) throws ClassNotFoundException {
        // The entry class moved to a new package at 3.0.0-M5, so versions from M5 on use the api
        // package name.
        if (VersionCompatibility.isAtLeast(surefireVersion, SurefireVersionConstants.V3_0_0_M5)) {
            return classLoader.loadClass("org.apache.maven.surefire.api.report.CategorizedReportEntry");
        } else {
            return classLoader.loadClass("org.apache.maven.surefire.report.CategorizedReportEntry");
        }
    }

    @Nullable
    private static String getClassDisplayName(final TestInfo sourceInfo) {
        final String sourceDisplayName = sourceInfo.getDisplayName();
        // Returns null when the display name adds nothing. For example, technical and display
        // names both "com.x.FooTest" give null, and only a distinct display name is passed on.
        return Objects.equals(sourceInfo.getTechnicalName(), sourceDisplayName) ? null : sourceDisplayName;
    }

    @Nullable
    private static String getMethodName(@Nullable final TestInfo methodInfo) {
        String methodName = methodInfo != null ? methodInfo.getTechnicalName() : null;
        // Only a trailing empty "()" is stripped, so "shouldWork()" becomes "shouldWork" while
        // "check(int)" is kept as is. A missing methodInfo yields null.
        if (methodName != null && methodName.endsWith("()")) {
            methodName = methodName.substring(0, methodName.length() - "()".length());
        }
        return methodName;
    }

    @Nullable
    private static String getMethodDisplayName(@Nullable final TestInfo methodInfo, @Nullable final String methodName) {
        String methodDisplayName = methodInfo != null ? methodInfo.getDisplayName() : null;
        // Compared against the stripped name, so a display name "shouldWork()" differs from
        // "shouldWork" and is kept. With no methodInfo both values are null and the result is
        // null.
        return Objects.equals(methodName, methodDisplayName) ? null : methodDisplayName;
    }

    private static class RunModeEntryFactory extends CategorizedReportEntryFactory {

        /**
         * The NORMAL_RUN constant of Surefire's RunMode enum, looked up once and passed with every
         * entry.
         */
        private final Object normalRun;
        final Constructor<?> categorizedReportEntryConstructor;

        RunModeEntryFactory(final SurefireVersion surefireVersion, final ClassLoader classLoader) throws ReflectiveOperationException {
            super(surefireVersion, classLoader);
            final Class<?> runModeClass = classLoader.loadClass("org.apache.maven.surefire.api.report.RunMode");
            // The null in the parameter list matches any non-primitive parameter type, which
            // covers the failure argument built by createStackTraceWriter. Argument order must
            // match the order used in instantiate.
            this.categorizedReportEntryConstructor = ConstructorUtils.getMatchingAccessibleConstructor(
                categorizedReportEntryClass,
                runModeClass,
                Long.class,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                null,
                Integer.class,
                String.class,
                Map.class
            );
            // The enum is found by constant name because its class is reachable only through the
            // class loader. Construction fails if no NORMAL_RUN constant exists.
            this.normalRun = Arrays.stream(runModeClass.getEnumConstants())
                .filter(o -> "NORMAL_RUN".equals(((Enum) o).name()))
                .findAny()
                .orElseThrow(() -> new IllegalStateException("Could not find NORMAL_RUN run mode"));
        }

        @Override
        Object instantiate(
            final TestInfo sourceInfo,
            @Nullable final TestInfo methodInfo,
            @Nullable final String group,
            @Nullable final FailureDetail failure,
            @Nullable final Integer duration,
            final String escapedOutput
        ) throws ReflectiveOperationException {
            final Object runMode = normalRun;
            // Passed as a null Long, so no timestamp is set on the entry.
            final Object timestamp = null;
            final String source = sourceInfo.getTechnicalName();
            final String sourceDisplayName = getClassDisplayName(sourceInfo);
            final String methodName = getMethodName(methodInfo);
            final String methodDisplayName = getMethodDisplayName(methodInfo, methodName);
            // A null failure passes null, which marks a test with no failure.
            final Object failureException = failure == null ? null : failure.createStackTraceWriter();
            // The eleven arguments follow the resolved constructor: run mode, timestamp, class and
            // method names with their display names, group, failure, duration, output, and an
            // empty map.
            return categorizedReportEntryConstructor.newInstance(
                runMode,
                timestamp,
                source,
                sourceDisplayName,
                methodName,
                methodDisplayName,
                group,
                failureException,
                duration,
                escapedOutput,
                Collections.emptyMap()
            );
        }
    }

    private static class MethodEntryFactory extends CategorizedReportEntryFactory {

        final Constructor<?> categorizedReportEntryConstructor;

        MethodEntryFactory(final SurefireVersion surefireVersion, final ClassLoader classLoader) throws ReflectiveOperationException {
            super(surefireVersion, classLoader);
            // Nine-parameter constructor with display names but no run mode or timestamp. The null
            // again stands for the failure argument's type.
            this.categorizedReportEntryConstructor = ConstructorUtils.getMatchingAccessibleConstructor(
                categorizedReportEntryClass,
                String.class,
                String.class,
                String.class,
                String.class,
                String.class,
                null,
                Integer.class,
                String.class,
                Map.class
            );
        }

        @Override
        Object instantiate(
            final TestInfo sourceInfo,
            @Nullable final TestInfo methodInfo,
            @Nullable final String group,
            @Nullable final FailureDetail failure,
            @Nullable final Integer duration,
            final String escapedOutput
        ) throws ReflectiveOperationException {
            final String source = sourceInfo.getTechnicalName();
            final String sourceDisplayName = getClassDisplayName(sourceInfo);
            final String methodName = getMethodName(methodInfo);
            final String methodDisplayName = getMethodDisplayName(methodInfo, methodName);
            final Object failureException = failure == null ? null : failure.createStackTraceWriter();
            // Same as the run-mode form without the first two arguments.
            return categorizedReportEntryConstructor.newInstance(
                source,
                sourceDisplayName,
                methodName,
                methodDisplayName,
                group,
                failureException,
                duration,
                escapedOutput,
                Collections.emptyMap()
            );
        }
    }

    private static class LegacyEntryFactory extends CategorizedReportEntryFactory {

        final Constructor<?> categorizedReportEntryConstructor;

        LegacyEntryFactory(final SurefireVersion surefireVersion, final ClassLoader classLoader) throws ReflectiveOperationException {
            super(surefireVersion, classLoader);
            // Six-parameter constructor with no display names or map. The null matches the failure
            // argument.
            this.categorizedReportEntryConstructor = ConstructorUtils.getMatchingAccessibleConstructor(
                categorizedReportEntryClass,
                String.class,
                String.class,
                String.class,
                null,
                Integer.class,
                String.class
            );
        }

        @Override
        Object instantiate(
            final TestInfo sourceInfo,
            @Nullable final TestInfo methodInfo,
            @Nullable final String group,
            @Nullable final FailureDetail failure,
            @Nullable final Integer duration,
            final String escapedOutput
        ) throws ReflectiveOperationException {
            final String source = sourceInfo.getTechnicalName();
            String methodName = getMethodName(methodInfo);
            // A class-level entry with no methodInfo reuses the class technical name as its name.
            // For example, "com.x.FooTest" is reported as both source and name.
            if (methodName == null) {
                methodName = sourceInfo.getTechnicalName();
            }
            // Legacy report entries get braces in place of parentheses
            methodName = methodName.replace('(', '{').replace(')', '}');
            // A missing failure passes null to the constructor as the failure argument.
            final Object failureException = failure == null ? null : failure.createStackTraceWriter();
            return categorizedReportEntryConstructor.newInstance(
                source,
                methodName,
                group,
                failureException,
                duration,
                escapedOutput
            );
        }
    }
}
