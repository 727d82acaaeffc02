package com.torronix.maven.scan.extension.internal.capture.listener;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.inject.Singleton;

/**
 * Stores at most one attachment per class. The map is created lazily on the first attach. The
 * capture handlers use it from the build's threads and from the capture worker.
 */
@Singleton
public final class AttachmentStore implements Attachments {
    private Map<Class<?>, Object> attachments;

    @SuppressWarnings("unchecked")
    @Override
    public <T> T attach(T value) {
        // Keys by the value's runtime class, so find must be called with that exact class, not an
        // interface or supertype.
        Class<T> type = (Class<T>) value.getClass();
        return attachTyped(type, value);
    }

    @Override
    public synchronized <T> T attachTyped(Class<T> type, T value) {
        if (value == null) {
            throw new IllegalArgumentException("Value cannot be null.");
        }
        if (attachments == null) {
            attachments = new IdentityHashMap<>();
        }
        // The new value is put in place only when the type has no attachment yet. On a duplicate
        // type the old one is kept when the exception is thrown.
        Object existing = attachments.putIfAbsent(type, value);
        if (existing != null) {
            throw new IllegalStateException(String.format("Attachment exists for '%s'.", type.getName()));
        }
        return value;
    }

    @Override
    public synchronized <T> T find(Class<T> type) {
        if (attachments != null) {
            Object attachment = attachments.get(type);
            if (attachment != null) {
                return type.cast(attachment);
            }
        }
        return null;
    }

    @Override
    public synchronized <T> T getOrAttach(Class<T> type, Supplier<T> defaultSupplier) {
        return Attachments.super.getOrAttach(type, defaultSupplier);
    }

    @Override
    public <T> T require(Class<T> type) {
        T attachment = find(type);
        if (attachment == null) {
            throw new IllegalStateException(String.format("Expected attachment of type '%s' but did not find it.", type.getName()));
        }
        return attachment;
    }
}
