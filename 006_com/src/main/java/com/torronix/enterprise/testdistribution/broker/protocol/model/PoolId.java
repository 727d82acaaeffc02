/*
 * Declares an immutable pool identifier wrapping one string; the Immutables library generates
 * ImmutablePoolId, which the serialization and codec annotations name as the concrete type.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.model;

import com.torronix.enterprise.immutables.annotations.Attribute;
import com.torronix.enterprise.testdistribution.obfuscated.a.Redacted;
import com.torronix.enterprise.testdistribution.obfuscated.l.Codec;
import com.torronix.enterprise.testdistribution.obfuscated.l.Serialization;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@Value.Immutable
@KeepName
@KeepProperties
@Serialization(g = ImmutablePoolId.class)
@Codec(e = ImmutablePoolId.class)
public interface PoolId {

    /**
     * Exposes the generated implementation class through the interface.
     */
    Class<? extends PoolId> TYPE = ImmutablePoolId.class;

    int ID_LENGTH = 8;

    /**
     * Immutables generates the backing field and builder setter for this accessor.
     */
    @Attribute(tag = 1, initial = true)
    @Redacted
    String getValue();

}
