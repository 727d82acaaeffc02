/*
 * Covers two edge cases of DefaultMethodProxy.create. A call the delegate can't serve fails with
 * an IllegalStateException that carries a cause. A null result of an interface type is returned as
 * null.
 */
package com.torronix.proxy;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class DefaultMethodProxyTest {

    interface Greeter extends DefaultMethodProxy.DelegateAccessor<Object> {
        String greet();
    }

    interface Holder extends DefaultMethodProxy.DelegateAccessor<Object> {
        Greeter getGreeter();
    }

    public static class NullHolder {
        public Object getGreeter() {
            return null;
        }
    }

    @Test
    void aMissingDelegateMethodKeepsTheLookupFailureAsCause() {
        // Object has no greet method, so the call has nothing to forward to.
        Greeter greeter = DefaultMethodProxy.create(new Object(), Greeter.class);

        IllegalStateException e = assertThrows(IllegalStateException.class, greeter::greet);
        assertNotNull(e.getCause());
    }

    @Test
    void aNullResultOfAProxiedTypeStaysNull() {
        assertNull(DefaultMethodProxy.create(new NullHolder(), Holder.class).getGreeter());
    }
}
