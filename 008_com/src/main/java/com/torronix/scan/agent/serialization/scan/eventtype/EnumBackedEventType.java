/*
 * Implements most of VersionedEventType as default methods that read the stored TypeDescriptor, so
 * setTypeInfo must have supplied one before any of them runs. The enum constant held there serves
 * as both eventType() and kind().
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.version.buildagent.BuildTool;

public interface EnumBackedEventType<T extends Enum<T> & EventKind> extends VersionedEventType {

    void setTypeInfo(TypeDescriptor<T> typeInfo);

    TypeDescriptor<T> getTypeInfo();

    @Override
    default BuildTool buildAgent() {
        return eventType().buildAgent();
    }

    /**
     * The fields cross over: majorVersion reads id, minorVersion reads major, and revision reads
     * minor.
     */
    @Override
    default short majorVersion() {
        return getTypeInfo().id;
    }

    default T eventType() {
        return getTypeInfo().eventType;
    }

    @Override
    default byte compatibilityByte() {
        return getTypeInfo().eventTypeId;
    }

    @Override
    default byte flagsByte() {
        return getTypeInfo().versionOrdinal;
    }

    @Override
    default short minorVersion() {
        return getTypeInfo().major;
    }

    @Override
    default short revision() {
        return getTypeInfo().minor;
    }

    @Override
    default EventKind kind() {
        return eventType();
    }

}
