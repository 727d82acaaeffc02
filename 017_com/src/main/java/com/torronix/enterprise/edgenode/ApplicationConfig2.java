package com.torronix.enterprise.edgenode;

import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Immutable pair of audience and environment; both are required non-null, so hashCode never meets
 * null.
 */
public final class ApplicationConfig2 {

    public final Audience audience;
    public final RunEnvironment env;

    public ApplicationConfig2(Audience audience, RunEnvironment env) {
        this.audience = Checks.checkNotNull(audience);
        this.env = Checks.checkNotNull(env);
    }

    /**
     * True only when both values match exactly.
     */
    public boolean matches(RunEnvironment env, Audience scope) {
        return this.env == env && this.audience == scope;
    }

    /**
     * Check a predicate and throw an {@link IllegalStateException} with an
     * error message returned by specified function.
     */
    public void check(
            Predicate<? super ApplicationConfig2> condition,
            Function<ApplicationConfig2, String> message) {
        if (!condition.test(this)) {
            throw new IllegalStateException(message.apply(this));
        }
    }

    /**
     * Check that this mode is not production. Otherwise, throw an {@link IllegalStateException} with
     * an error message returned by the passed function.
     */
    public void checkNotProduction(Function<ApplicationConfig2, String> message) {
        // Any environment other than PROD passes, so DEV is allowed.
        check(mode -> mode.env != RunEnvironment.PROD, message);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison keeps equality symmetric even though the class is final.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ApplicationConfig2 that = (ApplicationConfig2) o;

        if (audience != that.audience) {
            return false;
        }
        return env == that.env;
    }

    @Override
    public int hashCode() {
        int result = audience.hashCode();
        result = 31 * result + env.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ApplicationMode{" +
               "audience=" + audience +
               ", env=" + env +
               '}';
    }

}
