/*
 * Marks the polymorphic target-size setting, which JSON stores with a "type" field naming either
 * the fixed or the maxAvailable variant. TargetSizeEditor lets a caller start from an existing
 * value or from nothing, switch to one variant's builder, and then produce a TargetSize through
 * build.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.ImmutableTargetSizeFixed;
import com.torronix.enterprise.edgenode.ImmutableTargetSizeMaxAvailable;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "type"
)
@JsonSubTypes({
        @JsonSubTypes.Type(
                value = TargetSizeFixed.class
        ),
        @JsonSubTypes.Type(
                value = TargetSizeMaxAvailable.class
        )
})
public interface TargetSize {

    final class TargetSizeEditor extends ValueBuilderBase {

        public TargetSizeEditor() {
        }

        public TargetSizeEditor(TargetSize original) {
            super(original);
        }

        /**
         * Passes subtype the variant class, its builder class, a factory for an empty builder, a
         * copy from an existing value and the builder's build call; toMaxAvailable follows the
         * same pattern for the other variant.
         */
        public ImmutableTargetSizeFixed.TargetSizeFixedBuilder toFixed() {
            return subtype(
                    TargetSizeFixed.class,
                    ImmutableTargetSizeFixed.TargetSizeFixedBuilder.class,
                    ImmutableTargetSizeFixed::builder,
                    it -> ImmutableTargetSizeFixed.builder().from(it),
                    ImmutableTargetSizeFixed.TargetSizeFixedBuilder::build
            );
        }

        public ImmutableTargetSizeMaxAvailable.TargetSizeMaxAvailableBuilder toMaxAvailable() {
            return subtype(
                    TargetSizeMaxAvailable.class,
                    ImmutableTargetSizeMaxAvailable.TargetSizeMaxAvailableBuilder.class,
                    ImmutableTargetSizeMaxAvailable::builder,
                    it -> ImmutableTargetSizeMaxAvailable.builder().from(it),
                    ImmutableTargetSizeMaxAvailable.TargetSizeMaxAvailableBuilder::build
            );
        }

        /**
         * Casts whatever construct returns, so the built object has to be one of the TargetSize
         * variants.
         */
        public TargetSize build() {
            return (TargetSize) this.construct();
        }

        @Override
        public Object buildObject() {
            return build();
        }
    }
}
