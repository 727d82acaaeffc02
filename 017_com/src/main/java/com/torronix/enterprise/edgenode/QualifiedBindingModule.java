/*
 * Binds objectType under a qualifier's annotation to a singleton provider. The default
 * QualifiedProvider reads the Set<objectType> bound under that annotation and, if it is empty, the
 * unannotated set, then requires exactly one element; its overridable hooks let subclasses treat
 * zero or several matches differently. equals and hashCode use only objectType and qualifier, so
 * two modules with the same pair compare equal whatever provider factory they carry.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.util.Types;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Allows for the binding a default object in absence of a qualified object
 */
public class QualifiedBindingModule<T extends ConfigNaming, OT> extends EqualityModule  {
    private final Class<OT> objectType;
    private final T qualifier;
    private final BiFunction<Class<OT>, ConfigNaming, ? extends Provider<OT>> providerFactory;

    public QualifiedBindingModule(Class<OT> objectType, T qualifier) {
        this(objectType, qualifier, QualifiedProvider::new);
    }

    /**
     * Adapts a factory that needs only the qualifier to the internal two-argument form.
     */
    public QualifiedBindingModule(Class<OT> objectType, T qualifier, Function<ConfigNaming, ? extends Provider<OT>> providerFactory) {
        this(objectType, qualifier, (type, use) -> providerFactory.apply(use));
    }

    private QualifiedBindingModule(Class<OT> objectType, T qualifier, BiFunction<Class<OT>, ConfigNaming, ? extends Provider<OT>> providerFactory) {
        // configure keys the binding by the qualifier's annotation, so a qualifier without one is
        // rejected at construction rather than at binding time.
        Checks.checkArgument(qualifier.annotation() != null, () -> "Qualifier " + qualifier + " must have an annotation");

        this.objectType = objectType;
        this.qualifier = qualifier;
        this.providerFactory = providerFactory;
    }

    @Override
    protected void configure() {
        // A new provider is created on every configure call, and requestInjection fills its
        // Injector before the first get().
        Provider<OT> provider = providerFactory.apply(objectType, qualifier);
        requestInjection(provider);
        bind(Key.get(objectType, qualifier.annotation())).toProvider(provider).in(Singleton.class);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QualifiedBindingModule<?,?> other = (QualifiedBindingModule<?,?>) o;
        return Objects.equals(objectType, other.objectType)
            && Objects.equals(qualifier, other.qualifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectType, qualifier);
    }

    public static class QualifiedProvider<T extends ConfigNaming, OT> implements Provider<OT> {
        protected final Class<OT> objectType;
        protected final ConfigNaming qualifier;

        @Inject
        private Injector injector;

        public QualifiedProvider(Class<OT> objectType, T qualifier) {
            this.objectType = objectType;
            this.qualifier = qualifier;
        }

        /**
         * Example: if the annotated set is empty and the unannotated set holds one object, that
         * object is returned; two objects there raise IllegalArgumentException, and none raises
         * IllegalStateException.
         */
        @Override
        public OT get() {
            Set<OT> objects = getObjects(qualifier);
            if (objects.isEmpty()) {
                objects = getObjects(null);
            }
            return resolve(objects);
        }

        protected OT resolve(Set<OT> objects) {
            if (objects.isEmpty()) {
                return onNoObjects();
            }
            if (objects.size() == 1) {
                return onSingleObject(objects.iterator().next());
            }
            return onMultipleObjects(objects);
        }

        protected OT onNoObjects() {
            throw new IllegalStateException("No objects found for object type " + objectType.getName() + " with qualifier " + qualifier + " or default fallback");
        }

        protected OT onSingleObject(OT object) {
            return object;
        }

        protected OT onMultipleObjects(Set<OT> objects) {
            throw new IllegalArgumentException("Multiple objects found for object type " + objectType.getName() + " with qualifier " + qualifier + " or default fallback: " + objects);
        }

        @SuppressWarnings("unchecked")
        protected Set<OT> getObjects(@Nullable ConfigNaming qualifier) {
            // Types.setOf builds the parameterized Set type at runtime, which is why the unchecked
            // cast is needed.
            final Key<Set<OT>> key = (Key<Set<OT>>) Key.get(Types.setOf(objectType));
            // A null qualifier, or one whose annotation is null, selects the unannotated set,
            // which get() uses as its fallback.
            Annotation annotation = Optional.ofNullable(qualifier).map(ConfigNaming::annotation).orElse(null);
            return annotation == null ? injector.getInstance(key) : injector.getInstance(key.withAnnotation(annotation));
        }
    }
}
