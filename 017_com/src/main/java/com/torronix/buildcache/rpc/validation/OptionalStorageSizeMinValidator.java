/*
 * Applies a minimum-size constraint to an optional storage size by comparing its byte count with
 * the constraint's minimum.
 */
package com.torronix.buildcache.rpc.validation;

import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

import org.hibernate.validator.internal.constraintvalidators.bv.number.bound.AbstractMinValidator;

@Keep
public class OptionalStorageSizeMinValidator extends AbstractMinValidator<Optional<StorageSize>> {
    @Override
    protected int compare(Optional<StorageSize> number) {
        // An empty Optional reports as below the minimum, so it fails.
        if (number.isEmpty()) {
            return -1;
        }

        return Long.compare(number.get().getBytes(), minValue);
    }
}
