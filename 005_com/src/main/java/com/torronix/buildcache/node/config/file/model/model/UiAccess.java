/*
 * Models how the cache node UI is accessed as a JSON-polymorphic choice among four subtypes,
 * chosen by a "type" property: "disabled", "open", "secure" or "generated". Only the secure form
 * carries fields, for example {"type":"secure","username":"admin","password":"<encoded hash>"};
 * the other forms are only the type tag. UiAccessBuilder is created empty or from an existing
 * value. It has one method per subtype that returns that subtype's builder through subtypeBuilder,
 * and build casts the result back to UiAccess.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.torronix.enterprise.buildcachenode.AbstractBuilder;
import com.torronix.obfuscation.Keep;

@Keep
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(UiAccessDisabled.class),
        @JsonSubTypes.Type(UiAccessOpen.class),
        @JsonSubTypes.Type(UiAccessSecure.class),
        @JsonSubTypes.Type(UiAccessGenerated.class),
})
public interface UiAccess {

    final class UiAccessBuilder extends AbstractBuilder {
        public UiAccessBuilder() {}
        public UiAccessBuilder(UiAccess value) { super(value); }

        public ImmutableUiAccessDisabled.Builder disabled() {
            return subtypeBuilder(
                UiAccessDisabled.class,
                ImmutableUiAccessDisabled.Builder.class,
                ImmutableUiAccessDisabled::builder,
                original -> ImmutableUiAccessDisabled.builder().from(original),
                ImmutableUiAccessDisabled.Builder::build
            );
        }

        /**
         * ImmutableUiAccessOpen's builder copies nothing from its source and its build returns one
         * shared instance, so every open value built here is that same object.
         */
        public ImmutableUiAccessOpen.ImmutableUiAccessOpenBuilder open() {
            return subtypeBuilder(
                UiAccessOpen.class,
                ImmutableUiAccessOpen.ImmutableUiAccessOpenBuilder.class,
                ImmutableUiAccessOpen::builder,
                original -> ImmutableUiAccessOpen.builder().from(original),
                ImmutableUiAccessOpen.ImmutableUiAccessOpenBuilder::build
            );
        }

        public ImmutableUiAccessSecure.UiAccessSecureBuilder secure() {
            return subtypeBuilder(
                UiAccessSecure.class,
                ImmutableUiAccessSecure.UiAccessSecureBuilder.class,
                ImmutableUiAccessSecure::builder,
                original -> ImmutableUiAccessSecure.builder().from(original),
                ImmutableUiAccessSecure.UiAccessSecureBuilder::build
            );
        }

        public ImmutableUiAccessGenerated.Builder generated() {
            return subtypeBuilder(
                UiAccessGenerated.class,
                ImmutableUiAccessGenerated.Builder.class,
                ImmutableUiAccessGenerated::builder,
                original -> ImmutableUiAccessGenerated.builder().from(original),
                ImmutableUiAccessGenerated.Builder::build
            );
        }

        public UiAccess build() {
            return (UiAccess) super.buildValue();
        }

        @Override
        public Object buildObject() {
            return build();
        }
    }
}
