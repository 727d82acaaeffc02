/*
 * Implements the BlockScoped scope and the BlockInjector calls over a per-thread stack of
 * BlockState objects. Each call pushes a new state, lets the ContextScope fill it, runs the work
 * and pops the state in a finally block, so an exception cannot leave a stale state on the stack.
 * Scoped providers read and cache values in whichever state is on top of the calling thread's
 * stack. The three entry points differ only in how the pushed state relates to the one below it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.OutOfScopeException;
import com.google.inject.Provider;
import com.google.inject.Scope;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

final class BlockScope implements Scope, BlockInjector {

    private final Provider<Injector> injectorProvider;
    /**
     * There is one stack per thread, so a block entered on one thread is not visible from another.
     */
    private final ThreadLocal<Deque<BlockState>> stateStack = ThreadLocal.withInitial(ArrayDeque::new);

    BlockScope(Provider<Injector> injectorProvider) {
        this.injectorProvider = injectorProvider;
    }

    @Override
    public <T> T callInScope(ContextScope context, Function<? super BlockInjector, ? extends T> block) {
        return enterState(context, () -> block.apply(this), parent ->
            parent.map(BlockState::createChild)
                .orElseGet(this::newRootState));
    }

    @Override
    public <T> T callInNewScope(ContextScope context, Function<? super BlockInjector, ? extends T> block) {
        return enterState(context, () -> block.apply(this), parent -> newRootState());
    }

    @Override
    public <T> T getInstance(Key<T> key, ContextScope context) {
        // A context-only child holds the context values for this lookup alone, while instances
        // created during the lookup are cached in the nearest enclosing state that is not
        // context-only.
        return enterState(context, () -> injectorProvider.get().getInstance(key), parent ->
            parent.map(BlockState::createContextChild)
                .orElseGet(this::newRootState));
    }

    private BlockState newRootState() {
        return BlockState.create(injectorProvider.get());
    }

    private <T> T enterState(ContextScope context,
                             Supplier<T> block,
                             Function<Optional<BlockState>, BlockState> stateCreator) {
        final Deque<BlockState> stateStack = this.stateStack.get();
        final BlockState parent = stateStack.peek();
        final BlockState currentState = stateCreator.apply(Optional.ofNullable(parent));
        stateStack.push(currentState);
        try {
            context.define(currentState);
            return block.get();
        }
        finally {
            stateStack.pop();
        }
    }

    @Override
    public <T> Provider<T> scope(final Key<T> key, final Provider<T> unscoped) {
        return () -> Optional.ofNullable(stateStack.get().peek())
            .map(currentState -> currentState.getOrCreate(key, unscoped))
            .orElseThrow(() -> new OutOfScopeException("Cannot access " + key + " outside of block scope"));
    }
}
