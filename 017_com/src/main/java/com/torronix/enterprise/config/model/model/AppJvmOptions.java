/*
 * Declares the Java process's heap and off-heap memory, both validated to be at least 100, plus
 * optional extra flags, with a self-typed builder for whichever class implements it.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.PropertyDescription;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Optional;

/**
 * Defines the JVM options of the application
 */
@Keep
public interface AppJvmOptions {

    /**
     * @return the heap memory
     */
    @Min(100)
    @PropertyDescription(
        value = "The amount of heap memory allocated to the Java process"
    )
    int getHeapMemory();

    /**
     * @return the off heap memory
     */
    @Min(100)
    @PropertyDescription(
        value = "The amount of off-heap memory allocated to the Java process"
    )
    int getOffHeapMemory();

    /**
     * @return additional options passed to JVM
     */
    @PropertyDescription(
        value = "Extra parameters and configuration for the Java process"
    )
    Optional<String> getAdditionalOptions();

    /**
     * Implementations that do not override this report true, so base options are included unless a
     * builder sets otherwise.
     */
    default boolean getIncludeBaseOptions() {
        return true;
    }

    /**
     * Each setter returns B, so chained calls keep the concrete builder type; the two
     * additionalOptions overloads take either a plain string or an Optional that may be empty.
     */
    interface Builder<T, B extends Builder<T, B>> {

        B heapMemory(int heapMemory);

        B offHeapMemory(int offHeapMemory);

        B additionalOptions(String additionalOptions);

        B additionalOptions(Optional<String> additionalOptions);

        B includeBaseOptions(boolean includeBaseOptions);

        T build();
    }
}
