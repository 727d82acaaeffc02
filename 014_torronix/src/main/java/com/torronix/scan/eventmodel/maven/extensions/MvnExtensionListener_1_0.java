/*
 * Describes one listener by its class name and the list of listener kinds it was detected as, and
 * is built through the Jackson @JsonCreator constructor. Equality, hash code and text form all
 * cover exactly these two fields.
 */
package com.torronix.scan.eventmodel.maven.extensions;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

public class MvnExtensionListener_1_0 {

    public final String className;

    public final List<MvnExtensionListenerType_1> types;

    @JsonCreator
    public MvnExtensionListener_1_0(
            String className,
            List<MvnExtensionListenerType_1> types
    ) {
        // className and types pass through ObjectSerializer.checkNotNull, while nullable fields elsewhere are stored as
        // given.
        this.className = ObjectSerializer.checkNotNull(className);
        this.types = ObjectSerializer.checkNotNull(types);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals a
        // plain instance, even when the fields match.
        if (o == null || getClass() != o.getClass()) return false;
        MvnExtensionListener_1_0 that = (MvnExtensionListener_1_0) o;
        // List equality depends on order: types [EVENT_SPY, EXECUTION_LISTENER] and
        // [EXECUTION_LISTENER, EVENT_SPY] are not equal.
        return Objects.equals(className, that.className) && Objects.equals(types, that.types);
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, types);
    }

    @Override
    public String toString() {
        return "MvnExtensionListener_1_0{"
                + "className='" + className + '\''
                + ", types=" + types
                + '}';
    }

}
