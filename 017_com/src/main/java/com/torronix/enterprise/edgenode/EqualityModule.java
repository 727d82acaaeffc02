/*
 * Requires subclasses of SetBindingModule to supply their own equals and hashCode.
 */
package com.torronix.enterprise.edgenode;

public abstract class EqualityModule extends SetBindingModule {

    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(@Nullable Object other);

}
