package org.a.c.e.a;

/**
 * A running build operation reported progress: its id and the progress details.
 */
public final class c {

    private final Object id;
    private final Object details;

    public c(Object id, Object details) {
        this.id = id;
        this.details = details;
    }

    public Object a() {
        return id;
    }

    public Object c() {
        return details;
    }
}
