/*
 * Compares a storage size's byte count with a minimum constraint's bound.
 */
package com.torronix.buildcache.rpc.validation;

import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.obfuscation.Keep;

import org.hibernate.validator.internal.constraintvalidators.bv.number.bound.AbstractMinValidator;

@Keep
public class StorageSizeMinValidator extends AbstractMinValidator<StorageSize> {
    @Override
    protected int compare(StorageSize number) {
        // A value equal to the bound gives 0 and passes.
        return Long.compare(number.getBytes(), minValue);
    }
}
