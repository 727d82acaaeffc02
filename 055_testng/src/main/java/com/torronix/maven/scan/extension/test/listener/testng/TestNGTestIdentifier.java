/*
 * Describes a node in the test tree as an ordered path of typed, named segments: the engine, then
 * suite and test contexts, then a class, then a test display name. The static factories build
 * these paths from TestNG suite, context, class and result objects. Immutables generates the value
 * class. In it, forkId defaults to the current fork and type defaults to the last segment's type.
 * parent() removes the last segment.
 */
package com.torronix.maven.scan.extension.test.listener.testng;

import com.torronix.maven.scan.extension.test.event.internal.TestType;
import com.torronix.maven.scan.extension.test.listener.common.Tests;

import java.util.List;
import java.util.Optional;
import java.util.StringJoiner;

import org.immutables.value.Value;
import org.testng.ISuite;
import org.testng.ITestClass;
import org.testng.ITestContext;
import org.testng.ITestResult;

@Value.Immutable
interface TestNGTestIdentifier {

    /**
     * Has only the engine segment, so its parent() is empty.
     */
    TestNGTestIdentifier ROOT = ImmutableTestNGTestIdentifier.builder()
                                        .addSegment(Segment.ENGINE_SEGMENT)
                                        .build();

    /**
     * Ordered segments representing a Test
     */
    List<Segment> segments();

    /**
     * Fork id, defaulting to the id of the current fork.
     */
    @Value.Default
    default Long forkId() {
        return Tests.currentForkId();
    }

    /**
     * type() defaults to leaf().type() and is computed during build(), so building with no
     * segments and no explicit type throws this exception.
     */
    default Segment leaf() {
        List<Segment> segments = segments();
        if (segments.isEmpty()) {
            throw new IllegalStateException("TestNG test identifier cannot be empty");
        }
        return segments.get(segments.size() - 1);
    }

    @Value.Default
    default TestType type() {
        return leaf().type();
    }

    default String name() {
        return leaf().name();
    }

    /**
     * Keeps forkId but not type, so type defaults again to the new leaf's type: [TestNG, suite,
     * ctx, Cls, m] becomes [TestNG, suite, ctx, Cls] with type CLASS.
     */
    default Optional<TestNGTestIdentifier> parent() {
        int segmentsSize = segments().size();
        if (segmentsSize <= 1) {
            return Optional.empty();
        }
        return Optional.of(ImmutableTestNGTestIdentifier.builder()
                                   .setForkId(forkId())
                                   .setSegments(segments().subList(0, segmentsSize - 1))
                                   .build());
    }

    static TestNGTestIdentifier suiteIdentifier(ISuite suite) {
        return ImmutableTestNGTestIdentifier.builder()
                       .addSegment(Segment.ENGINE_SEGMENT)
                       .addSegment(Segment.ofContext(suite.getName()))
                       .build();
    }

    /**
     * The suite name and the context name both use ofContext, so the two segments are typed OTHER
     * and differ only by position.
     */
    static TestNGTestIdentifier contextIdentifier(ITestContext testContext) {
        return ImmutableTestNGTestIdentifier.builder()
                       .addSegment(Segment.ENGINE_SEGMENT)
                       .addSegment(Segment.ofContext(testContext.getSuite().getName()))
                       .addSegment(Segment.ofContext(testContext.getName()))
                       .build();
    }

    static TestNGTestIdentifier classIdentifier(ITestClass testClass) {
        return ImmutableTestNGTestIdentifier.builder()
                       .addSegment(Segment.ENGINE_SEGMENT)
                       .addSegment(Segment.ofContext(testClass.getXmlTest().getSuite().getName()))
                       .addSegment(Segment.ofContext(testClass.getXmlTest().getName()))
                       .addSegment(Segment.ofClass(testClass.getName()))
                       .build();
    }

    /**
     * Follows the same path as classIdentifier and appends a TEST segment named by displayName.
     */
    static TestNGTestIdentifier resultIdentifier(ITestResult result) {
        return ImmutableTestNGTestIdentifier.builder()
                       .addSegment(Segment.ENGINE_SEGMENT)
                       .addSegment(Segment.ofContext(result.getTestContext().getSuite().getName()))
                       .addSegment(Segment.ofContext(result.getTestContext().getName()))
                       .addSegment(Segment.ofClass(result.getTestClass().getName()))
                       .addSegment(Segment.ofTest(displayName(result)))
                       .build();
    }

    /**
     * Example: method m on the second of several instances, with factory parameters [a],
     * invocation count 3, a status outside the two checked in isStartedOrSkipped, and parameters
     * [1, 2], gives "m[1](a)[2](1, 2)". The invocation index appears only when there are method
     * parameters.
     */
    static String displayName(ITestResult result) {
        StringBuilder displayName = new StringBuilder(result.getName());
        appendInvocationIndex(displayName, instanceIndex(result));
        // The flag lets this code call getFactoryParameters only when that method is available.
        if (factoryParametersAvailable) {
            appendParameters(result, displayName, result.getFactoryParameters());
        }
        Object[] parameters = result.getParameters();
        if (parameters != null && parameters.length > 0) {
            appendInvocationIndex(displayName, invocationIndex(result));
            appendParameters(result, displayName, parameters);
        }
        return displayName.toString();
    }

    static int invocationIndex(ITestResult result) {
        int currentInvocationCount = result.getMethod().getCurrentInvocationCount();
        // The count is used as it is for the two statuses checked in isStartedOrSkipped and
        // lowered by one otherwise, so a count of 3 gives 3 or 2.
        return isStartedOrSkipped(result) ? currentInvocationCount : currentInvocationCount - 1;
    }

    static void appendInvocationIndex(StringBuilder displayName, Integer invocationIndex) {
        if (invocationIndex != null) {
            displayName.append("[").append(invocationIndex).append("]");
        }
    }

    /**
     * Gives the position of this instance's hashCode among the class's instance hash codes, and
     * only when there is more than one instance. It returns null for a single instance or no
     * match, which leaves out the "[n]" suffix.
     */
    static Integer instanceIndex(ITestResult result) {
        long[] instanceHashCodes = result.getTestClass().getInstanceHashCodes();
        if (instanceHashCodes.length > 1) {
            long currentInstanceHashCode = result.getInstance().hashCode();
            for (int instanceIndex = 0; instanceIndex < instanceHashCodes.length; instanceIndex++) {
                if (instanceHashCodes[instanceIndex] == currentInstanceHashCode) {
                    return instanceIndex;
                }
            }
        }
        return null;
    }

    static void appendParameters(ITestResult result, StringBuilder displayName, Object[] parameters) {
        if (parameters != null && parameters.length > 0) {
            StringJoiner parametersJoiner = new StringJoiner(", ", "(", ")");
            for (int i = 0; i < parameters.length; i++) {
                // If a parameter's string conversion throws, the error is stored on the result and
                // no parameter list is appended at all.
                try {
                    parametersJoiner.add(String.valueOf(parameters[i]));
                } catch (Exception e) {
                    result.setThrowable(new IllegalArgumentException(
                            String.format(
                                    "Cannot represent TestNG test parameter at index '%s' for test '%s.%s'",
                                    i,
                                    result.getTestClass().getName(),
                                    result.getName()
                            ),
                            e
                    ));
                    return;
                }
            }

            displayName.append(parametersJoiner);
        }
    }

    static boolean isStartedOrSkipped(ITestResult result) {
        return result.getStatus() == 16 || result.getStatus() == 3;
    }


    // Whether ITestResult.getFactoryParameters exists in the TestNG version on the classpath
    boolean factoryParametersAvailable = com.torronix.scan.plugin.internal.reflect.ReflectionUtils.tryMethodInvoker(ITestResult.class, "getFactoryParameters", Object[].class) != null;

    /**
     * init = "with*" names the generated builder setters withType and withName, which of() uses.
     */
    @Value.Immutable
    @Value.Style(init = "with*", jdkOnly = true)
    interface Segment {

        /**
         * Segment that identifies the whole TestNG engine
         */
        Segment ENGINE_SEGMENT = of(TestType.ENGINE, "TestNG");

        TestType type();

        String name();

        static Segment ofContext(String contextName) {
            return of(TestType.OTHER, contextName);
        }

        static Segment ofClass(String className) {
            return of(TestType.CLASS, className);
        }

        static Segment ofTest(String displayName) {
            return of(TestType.TEST, displayName);
        }

        static Segment of(TestType type, String name) {
            return ImmutableSegment.builder()
                    .withType(type)
                    .withName(name)
                    .build();
        }
    }

}
