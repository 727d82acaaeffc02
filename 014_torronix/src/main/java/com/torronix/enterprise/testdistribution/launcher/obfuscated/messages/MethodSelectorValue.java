package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestSelector.TestMethodSelector", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class MethodSelectorValue implements TestSelector.TestMethodSelector {
    private final String className;
    private final String methodName;
    private final String methodParameterTypes;

    private MethodSelectorValue() {
        this.className = null;
        this.methodName = null;
        methodParameterTypes = null;
    }

    private MethodSelectorValue(
        String className,
        String methodName,
        String methodParameterTypes) {
        this.className = Objects.requireNonNull(className, "className");
        this.methodName = Objects.requireNonNull(methodName, "methodName");
        this.methodParameterTypes = Objects.requireNonNull(methodParameterTypes, "methodParameterTypes");
    }

    /**
     * @return The value of the {@code className} attribute
     */
    @Override
    public String getClassName() {
        return className;
    }

    /**
     * @return The value of the {@code methodName} attribute
     */
    @Override
    public String getMethodName() {
        return methodName;
    }

    /**
     * @return The value of the {@code methodParameterTypes} attribute
     */
    @Override
    public String getMethodParameterTypes() {
        return methodParameterTypes;
    }

    /**
     * This instance is equal to all instances of {@code MethodSelectorValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof MethodSelectorValue
            && equalsByValue((MethodSelectorValue) another);
    }

    private boolean equalsByValue(MethodSelectorValue another) {
        return className.equals(another.className)
            && methodName.equals(another.methodName)
            && methodParameterTypes.equals(another.methodParameterTypes);
    }

    /**
     * Computes a hash code from attributes: {@code className}, {@code methodName}, {@code methodParameterTypes}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + className.hashCode();
        h += (h << 5) + methodName.hashCode();
        h += (h << 5) + methodParameterTypes.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestMethodSelector} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestMethodSelector{"
            + "className=" + className
            + ", methodName=" + methodName
            + ", methodParameterTypes=" + methodParameterTypes
            + "}";
    }

    /**
     * Construct a new immutable {@code TestMethodSelector} instance.
     * @param className The value for the {@code className} attribute
     * @param methodName The value for the {@code methodName} attribute
     * @param methodParameterTypes The value for the {@code methodParameterTypes} attribute
     * @return An immutable TestMethodSelector instance
     */
    public static TestSelector.TestMethodSelector of(String className, String methodName, String methodParameterTypes) {
        return new MethodSelectorValue(className, methodName, methodParameterTypes);
    }
}
