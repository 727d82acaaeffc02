package org.a.c.e.a;

/**
 * A build operation has finished: its id, its details, and its result or failure.
 */
public final class a {

    private final Object id;
    private final Object details;
    private final Object result;
    private final Throwable failure;

    public a(Object id, Object details, Object result, Throwable failure) {
        this.id = id;
        this.details = details;
        this.result = result;
        this.failure = failure;
    }

    public Object b() {
        return id;
    }

    public Object d() {
        return details;
    }

    public Object e() {
        return result;
    }

    public Throwable f() {
        return failure;
    }
}
