package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.base.CaseFormat;

/**
 * A Jackson module that supports reading and writing enum values in a particular case style.
 */
public final class EnumCaseModule extends SimpleModule {

    /**
     * Case used for the Java enum constant names; names are converted between this and
     * serializedFormat.
     */
    final CaseFormat deserializedFormat;
    final CaseFormat serializedFormat;

    /**
     * Deserializes {@link Enum} names in {@link CaseFormat#UPPER_UNDERSCORE}.
     *
     * @param serialized the case format to serialize in
     */
    public EnumCaseModule(CaseFormat serialized) {
        // Assumes enum constants are written in UPPER_UNDERSCORE, the usual Java style.
        this(CaseFormat.UPPER_UNDERSCORE, serialized);
    }

    /**
     * @param deserialized the case format to deserialize enum values from
     * @param serialized the case format to serialize enum values to
     */
    public EnumCaseModule(CaseFormat deserialized, CaseFormat serialized) {
        super("enum case conversion");
        // Modifiers hold this module and read its formats when used, so assigning the fields after
        // them still works.
        setDeserializerModifier(new EnumCaseDeserializerModifier(this));
        setSerializerModifier(new EnumCaseSerializerModifier(this));
        this.deserializedFormat = deserialized;
        this.serializedFormat = serialized;
    }

}
