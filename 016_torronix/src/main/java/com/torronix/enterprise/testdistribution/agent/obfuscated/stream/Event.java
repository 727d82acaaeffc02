/*
 * An event is a typed enum constant paired with a payload, where the constant's type token says
 * which payload class is allowed. The constructor is private, so every instance is built through
 * of, which checks the payload first.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.stream;

/**
 * Represents an event in a stream reader.
 * @param <E> the type of the event
 */
public final class Event<E extends Enum<E> & EventType> {
    private final E type;
    private final Object data;

    private Event(E type, Object data) {
        this.type = type;
        this.data = data;
    }

    public E getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /**
     * Throws ClassCastException when the payload is not an instance of the given class.
     */
    public <T> T dataAs(Class<T> type) {
        return type.cast(data);
    }

    public static <E extends Enum<E> & EventType> Event<E> of(E type, Object data) {
        // Only the raw class is checked, so generic arguments are not verified. A null payload
        // fails isInstance and is rejected with IllegalStateException.
        if (type.typeToken().getRawType().isInstance(data)) {
            return new Event<>(type, data);
        }
        throw new IllegalStateException(data + " is not a " + type.typeToken().getType().getTypeName());
    }

    @Override
    public String toString() {
        return "Event{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
