package com.torronix.enterprise.edgenode;

import ratpack.exec.Operation;

/// Event reporting a change of the tracked block rules state, from [#previous()] to [#current()].
public final class CacheEntryChange extends ExecutionEvent<CacheEntryChange.Listener> {

    private final BlockRulesState previous;
    private final BlockRulesState current;

    /**
     * Both states are stored as given, without checks.
     */
    public CacheEntryChange(BlockRulesState previous, BlockRulesState current) {
        this.previous = previous;
        this.current = current;
    }

    /// The state that was tracked before this event.
    public BlockRulesState previous() {
        return previous;
    }

    /// The state tracked after this event.
    public BlockRulesState current() {
        return current;
    }

    @Override
    public Operation toOperation(Listener listener) {
        // The listener's Operation is returned, so whoever dispatches the event can wait for it to
        // finish.
        return listener.onChange(this);
    }

    public interface Listener {
        /**
         * Returns an Operation so a listener's handling of the change can be asynchronous.
         */
        Operation onChange(CacheEntryChange cacheEntryChange);
    }

}
