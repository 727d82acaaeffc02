/*
 * Wraps an Injector so that it can be closed. Every Injector method forwards to the delegate
 * unchanged, and close asks Closeables2 to close the AutoCloseable objects registered in the
 * delegate's set binding.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.MembersInjector;
import com.google.inject.Module;
import com.google.inject.Provider;
import com.google.inject.Scope;
import com.google.inject.TypeLiteral;
import com.google.inject.spi.Element;
import com.google.inject.spi.InjectionPoint;
import com.google.inject.spi.TypeConverterBinding;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DelegatingInjector implements ClosableInjector {

    private final Injector delegate;

    DelegatingInjector(Injector delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() {
        // Only the registered closeables are touched. The wrapper keeps no closed flag and goes on
        // forwarding calls after close.
        Closeables2.closeAll(delegate);
    }

    @Override
    public void injectMembers(Object o) {
        // Field and method injection use the delegate's bindings.
        delegate.injectMembers(o);
    }

    @Override
    public <T> MembersInjector<T> getMembersInjector(TypeLiteral<T> typeLiteral) {
        return delegate.getMembersInjector(typeLiteral);
    }

    @Override
    public <T> MembersInjector<T> getMembersInjector(Class<T> aClass) {
        return delegate.getMembersInjector(aClass);
    }

    @Override
    public Map<Key<?>, Binding<?>> getBindings() {
        return delegate.getBindings();
    }

    @Override
    public Map<Key<?>, Binding<?>> getAllBindings() {
        return delegate.getAllBindings();
    }

    @Override
    public <T> Binding<T> getBinding(Key<T> key) {
        return delegate.getBinding(key);
    }

    @Override
    public <T> Binding<T> getBinding(Class<T> aClass) {
        return delegate.getBinding(aClass);
    }

    @Override
    public <T> Binding<T> getExistingBinding(Key<T> key) {
        // Unlike getBinding, this returns null instead of creating a just-in-time binding when
        // none exists, and Closeables2.closeAll relies on that.
        return delegate.getExistingBinding(key);
    }

    @Override
    public <T> List<Binding<T>> findBindingsByType(TypeLiteral<T> typeLiteral) {
        return delegate.findBindingsByType(typeLiteral);
    }

    @Override
    public <T> Provider<T> getProvider(Key<T> key) {
        return delegate.getProvider(key);
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> aClass) {
        return delegate.getProvider(aClass);
    }

    @Override
    public <T> T getInstance(Key<T> key) {
        // Goes straight to the delegate, so it does not enter a block scope. A BlockScoped key
        // looked up here while no block is active on the thread fails with OutOfScopeException.
        return delegate.getInstance(key);
    }

    @Override
    public <T> T getInstance(Class<T> aClass) {
        return delegate.getInstance(aClass);
    }

    @Override
    public Injector getParent() {
        // Returns the delegate's parent itself, not a wrapper around it.
        return delegate.getParent();
    }

    @Override
    public Injector createChildInjector(Iterable<? extends Module> modules) {
        // The child injector returned is not wrapped, so it has no close method of its own.
        return delegate.createChildInjector(modules);
    }

    @Override
    public Injector createChildInjector(Module... modules) {
        return delegate.createChildInjector(modules);
    }

    @Override
    public Map<Class<? extends Annotation>, Scope> getScopeBindings() {
        return delegate.getScopeBindings();
    }

    @Override
    public Set<TypeConverterBinding> getTypeConverterBindings() {
        return delegate.getTypeConverterBindings();
    }

    @Override
    public List<Element> getElements() {
        return delegate.getElements();
    }

    @Override
    public Map<TypeLiteral<?>, List<InjectionPoint>> getAllMembersInjectorInjectionPoints() {
        return delegate.getAllMembersInjectorInjectionPoints();
    }
}
