package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestSelector.TestMethodSelector", generator = "Immutables")
@SuppressFBWarnings
final class TestMethodSelectorValue implements TestSelector.TestMethodSelector {
    private final String className;
    private final String methodName;
    private final String methodParameterTypes;

    private TestMethodSelectorValue() {
        className = null;
        methodName = null;
        methodParameterTypes = null;
    }

    private TestMethodSelectorValue(String className, String methodName, String methodParameterTypes) {
        this.className = Objects.requireNonNull(className, "className");
        this.methodName = Objects.requireNonNull(methodName, "methodName");
        this.methodParameterTypes = Objects.requireNonNull(methodParameterTypes, "methodParameterTypes");
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getMethodName() {
        return methodName;
    }

    @Override
    public String getMethodParameterTypes() {
        return methodParameterTypes;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestMethodSelectorValue && equalTo(0, (TestMethodSelectorValue) another);
    }

    private boolean equalTo(int synthetic, TestMethodSelectorValue another) {
        return className.equals(another.className) && methodName.equals(another.methodName)
            && methodParameterTypes.equals(another.methodParameterTypes);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + className.hashCode();
        h += (h << 5) + methodName.hashCode();
        h += (h << 5) + methodParameterTypes.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TestMethodSelector{className=" + className + ", methodName=" + methodName + ", methodParameterTypes="
            + methodParameterTypes + "}";
    }

    public static TestSelector.TestMethodSelector of(String className, String methodName, String methodParameterTypes) {
        return new TestMethodSelectorValue(className, methodName, methodParameterTypes);
    }

}
