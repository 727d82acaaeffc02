/*
 * Merges the three multibound contributions for T into one immutable InjectableSet, built anew on
 * each get call.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;

import com.google.inject.Provider;

import java.util.Optional;
import java.util.Set;

final class InjectableSetProvider<T> implements Provider<InjectableSet<T>> {

    /**
     * Direct instances of T
     */
    private final Set<T> singles;
    /**
     * Optional instances of T
     */
    private final Set<Optional<T>> optionals;
    /**
     * Instances of Set<T>
     */
    private final Set<Set<T>> sets;

    @Inject
    InjectableSetProvider(Set<T> singles, Set<Optional<T>> optionals, Set<Set<T>> sets) {
        this.singles = singles;
        this.optionals = optionals;
        this.sets = sets;
    }


    public InjectableSet<T> build() {
        // The size is only a hint, because sets.size() counts Set<T> contributions rather than
        // their elements.
        ImmutableSet.Builder<T> builder = ImmutableSet.builderWithExpectedSize(singles.size() + optionals.size() + sets.size());
        builder.addAll(this.singles);
        // Empty optionals are dropped. ImmutableSet keeps first-seen order and drops duplicate
        // elements, so an element that appears in several contributions ends up in the set once.
        this.optionals.forEach(opt -> opt.ifPresent(builder::add));
        this.sets.forEach(builder::addAll);
        return new InjectableSetImpl<>(builder.build());
    }

    @Override
    public InjectableSet<T> get() {
        return build();
    }
}
