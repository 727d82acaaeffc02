package com.torronix.enterprise.edgenode;

public final class EnumOrdinals {

    @Nullable
    public static Integer ordinalOf(@Nullable Enum<?> enumValue) {
        return enumValue == null ? null : enumValue.ordinal();
    }

    private EnumOrdinals() {}

}
