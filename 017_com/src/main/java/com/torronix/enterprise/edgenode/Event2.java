/*
 * Pairs an enum event type with a data object. The constructor is private, so `of` is the only
 * factory, and every instance holds data matching the TypeToken its type declares.
 */
package com.torronix.enterprise.edgenode;

public final class Event2<E extends Enum<E> & EventType> {
    private final E type;
    private final Object data;

    private Event2(E type, Object data) {
        this.type = type;
        this.data = data;
    }

    public E getType2() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public <T> T cast(Class<T> type) {
        return type.cast(data);
    }

    public static <E extends Enum<E> & EventType> Event2<E> of(E type, Object data) {
        // `isInstance` is false for null, so null data is always rejected here.
        if (!type.getType().getRawType().isInstance(data)) {
            throw new IllegalStateException(data + " is not a " + type.getType().getType().getTypeName());
        }

        return new Event2<>(type, data);
    }

    @Override
    public String toString() {
        return "Event{" +
            "type=" + type +
            ", data=" + data +
            '}';
    }
}
