/*
 * Registers types with Kryo under consecutive ids. The types from registeredClasses are bound to
 * this serializer, and those from additionalClasses use Kryo's defaults. The return value is the
 * number of ids used; for example, start 10 with two registered types and one additional type
 * gives ids 10 to 12 and returns 3.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.kryo;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;

import java.util.Collections;
import java.util.List;

public abstract class RegisteringSerializer<T> extends Serializer<T> {
    public int register(Kryo kryo, int registrationIdStart) {
        int nextId = registrationIdStart;
        for (Class<?> type : registeredClasses()) {
            kryo.register(type, this, nextId++);
        }
        for (Class<?> type : additionalClasses()) {
            kryo.register(type, nextId++);
        }
        return nextId - registrationIdStart;
    }

    protected abstract List<Class<?>> registeredClasses();

    protected List<Class<?>> additionalClasses() {
        return Collections.emptyList();
    }
}
