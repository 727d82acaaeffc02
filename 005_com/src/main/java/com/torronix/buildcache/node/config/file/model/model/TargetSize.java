/*
 * Models the cache target size as a JSON-polymorphic choice between TargetSizeFixed and
 * TargetSizeMaxAvailable, chosen by a "type" property whose values are the subtypes' JsonTypeName
 * names, for example {"type":"fixed","size":5000} or {"type":"maxAvailable"}. TargetSizeBuilder
 * starts empty or from an existing value, and it has one method per subtype that returns that
 * subtype's builder.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.buildcachenode.AbstractBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(TargetSizeFixed.class),
        @JsonSubTypes.Type(TargetSizeMaxAvailable.class)
})
public interface TargetSize {

    final class TargetSizeBuilder extends AbstractBuilder {
        public TargetSizeBuilder() {}
        public TargetSizeBuilder(TargetSize value) { super(value); }

        /**
         * Passes subtypeBuilder the subtype, its builder class, a factory for an empty builder, a
         * function that fills a builder from an existing value, and the step that builds it.
         */
        public ImmutableTargetSizeFixed.Builder fixed() {
            return subtypeBuilder(
                    TargetSizeFixed.class,
                    ImmutableTargetSizeFixed.Builder.class,
                    ImmutableTargetSizeFixed::builder,
                    original -> ImmutableTargetSizeFixed.builder().from(original),
                    ImmutableTargetSizeFixed.Builder::build
            );
        }

        public ImmutableTargetSizeMaxAvailable.Builder maxAvailable() {
            return subtypeBuilder(
                    TargetSizeMaxAvailable.class,
                    ImmutableTargetSizeMaxAvailable.Builder.class,
                    ImmutableTargetSizeMaxAvailable::builder,
                    original -> ImmutableTargetSizeMaxAvailable.builder().from(original),
                    ImmutableTargetSizeMaxAvailable.Builder::build
            );
        }

        public TargetSize build() {
            return (TargetSize) super.buildValue();
        }

        @Override
        public Object buildObject() {
            return build();
        }
    }
}
