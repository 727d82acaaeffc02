/*
 * Base for serializers that register the classes they handle with Kryo under consecutive IDs.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.esotericsoftware.kryo.kryo5.Kryo;
import com.esotericsoftware.kryo.kryo5.Serializer;

import java.util.Collections;
import java.util.List;

public abstract class RegistrableSerializer<T> extends Serializer<T> {

    /**
     * IDs go first to classes(), bound to this serializer, then to extraClasses() with Kryo's
     * default serializer. Example: two classes plus one extra from firstID 10 use IDs 10 to 12 and
     * return 3. List order fixes the IDs, so reordering changes the wire format.
     */
    public int registerAll(Kryo kryo, int firstID) {
        int nextID = firstID;
        for (Class<?> clazz : classes()) {
            kryo.register(clazz, this, nextID++);
        }
        for (Class<?> clazz : extraClasses()) {
            kryo.register(clazz, nextID++);
        }
        return nextID - firstID;
    }

    protected abstract List<Class<?>> classes();

    protected List<Class<?>> extraClasses() {
        return Collections.emptyList();
    }
}
