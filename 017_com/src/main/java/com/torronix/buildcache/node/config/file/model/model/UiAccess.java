/*
 * Marks the polymorphic UI access setting, read and written with a "type" field whose value names
 * one of four variants: disabled, open, secure or generated. UiAccessEditor works like
 * TargetSizeEditor: it starts empty or from an existing UiAccess, each to... method hands back the
 * builder of one variant through subtype, and build returns the result as a UiAccess.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.edgenode.UiAccessDisabledValue;
import com.torronix.enterprise.edgenode.UiAccessGeneratedValue;
import com.torronix.enterprise.edgenode.UiAccessOpenValue;
import com.torronix.enterprise.edgenode.UiAccessSecureValue;
import com.torronix.enterprise.edgenode.ValueBuilderBase;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "type"
)
@JsonSubTypes({
        @JsonSubTypes.Type(
                value = UiAccessDisabled.class
        ),
        @JsonSubTypes.Type(
                value = UiAccessOpen.class
        ),
        @JsonSubTypes.Type(
                value = UiAccessSecure.class
        ),
        @JsonSubTypes.Type(
                value = UiAccessGenerated.class
        )
})
public interface UiAccess {

    final class UiAccessEditor extends ValueBuilderBase {

        public UiAccessEditor() {
        }

        /**
         * Starts editing from an existing value, which goes to the base class; the no-argument
         * form starts without one.
         */
        public UiAccessEditor(UiAccess original) {
            super(original);
        }

        /**
         * The five arguments give the variant class, its builder class, an empty-builder factory,
         * a copy from an existing value and the builder's build call; the other three to...
         * methods differ only in the variant they name.
         */
        public UiAccessDisabledValue.UiAccessDisabledBuilder toDisabled() {
            return subtype(
                    UiAccessDisabled.class,
                    UiAccessDisabledValue.UiAccessDisabledBuilder.class,
                    UiAccessDisabledValue::builder,
                    it -> UiAccessDisabledValue.builder().from(it),
                    UiAccessDisabledValue.UiAccessDisabledBuilder::build
            );
        }

        public UiAccessOpenValue.UiAccessOpenBuilder toOpen() {
            return subtype(
                    UiAccessOpen.class,
                    UiAccessOpenValue.UiAccessOpenBuilder.class,
                    UiAccessOpenValue::builder,
                    it -> UiAccessOpenValue.builder().from(it),
                    UiAccessOpenValue.UiAccessOpenBuilder::build
            );
        }

        public UiAccessSecureValue.UiAccessSecureBuilder toSecure() {
            return subtype(
                    UiAccessSecure.class,
                    UiAccessSecureValue.UiAccessSecureBuilder.class,
                    UiAccessSecureValue::builder,
                    it -> UiAccessSecureValue.builder().from(it),
                    UiAccessSecureValue.UiAccessSecureBuilder::build
            );
        }

        public UiAccessGeneratedValue.UiAccessGeneratedBuilder toGenerated() {
            return subtype(
                    UiAccessGenerated.class,
                    UiAccessGeneratedValue.UiAccessGeneratedBuilder.class,
                    UiAccessGeneratedValue::builder,
                    it -> UiAccessGeneratedValue.builder().from(it),
                    UiAccessGeneratedValue.UiAccessGeneratedBuilder::build
            );
        }

        /**
         * Casts the result of construct, so it has to be one of the UiAccess variants.
         */
        public UiAccess build() {
            return (UiAccess) this.construct();
        }

        @Override
        public Object buildObject() {
            return build();
        }
    }
}
