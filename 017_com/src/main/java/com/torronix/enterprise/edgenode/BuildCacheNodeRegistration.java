package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildCacheNodeRegistration", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeRegistration implements NodeRegistration2 {

    private final HttpUri controller;
    private final HttpUri self;
    private final SessionKey key;
    private final String secret;

    BuildCacheNodeRegistration(HttpUri controller, HttpUri self, SessionKey key, String secret) {
        this.controller = controller;
        this.self = self;
        this.key = key;
        this.secret = secret;
    }

    @Override
    @JsonProperty(value = "controller", required = true)
    public HttpUri getController() {
        return controller;
    }

    @Override
    @JsonProperty(value = "self", required = true)
    public HttpUri getSelf() {
        return self;
    }

    @Override
    @JsonProperty(value = "key", required = true)
    public SessionKey getKey() {
        return key;
    }

    @Override
    @JsonProperty(value = "secret", required = true)
    public String getSecret() {
        return secret;
    }

    public final BuildCacheNodeRegistration withController(HttpUri value) {
        if (this.controller == value) {
            return this;
        }
        HttpUri newValue = Objects.requireNonNull(value, "controller");
        return new BuildCacheNodeRegistration(newValue, this.self, this.key, this.secret);
    }

    public final BuildCacheNodeRegistration withSelf(HttpUri value) {
        if (this.self == value) {
            return this;
        }
        HttpUri newValue = Objects.requireNonNull(value, "self");
        return new BuildCacheNodeRegistration(this.controller, newValue, this.key, this.secret);
    }

    public final BuildCacheNodeRegistration withKey(SessionKey value) {
        if (this.key == value) {
            return this;
        }
        SessionKey newValue = Objects.requireNonNull(value, "key");
        return new BuildCacheNodeRegistration(this.controller, this.self, newValue, this.secret);
    }

    public final BuildCacheNodeRegistration withSecret(String value) {
        String newValue = Objects.requireNonNull(value, "secret");
        if (this.secret.equals(newValue)) {
            return this;
        }
        return new BuildCacheNodeRegistration(this.controller, this.self, this.key, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof BuildCacheNodeRegistration && equalTo((BuildCacheNodeRegistration) another);
    }

    private boolean equalTo(BuildCacheNodeRegistration another) {
        return controller.equals(another.controller)
            && self.equals(another.self)
            && key.equals(another.key)
            && secret.equals(another.secret);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + controller.hashCode();
        h += (h << 5) + self.hashCode();
        h += (h << 5) + key.hashCode();
        h += (h << 5) + secret.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("BuildCacheNodeRegistration")
            .omitNullValues()
            .add("controller", controller)
            .add("self", self)
            .add("key", key)
            .add("secret", secret)
            .toString();
    }

    @Deprecated
    @JsonDeserialize
    @Generated(from = "BuildCacheNodeRegistration", generator = "Immutables")
    static final class Json implements NodeRegistration2 {
        @JsonIgnore
        @Nullable
        HttpUri controller;
        @JsonIgnore
        @Nullable
        HttpUri self;
        @JsonIgnore
        @Nullable
        SessionKey key;
        @JsonIgnore
        @Nullable
        String secret;

        @JsonProperty(value = "controller", required = true)
        public void setController(HttpUri controller) {
            this.controller = controller;
        }

        @JsonProperty(value = "self", required = true)
        public void setSelf(HttpUri self) {
            this.self = self;
        }

        @JsonProperty(value = "key", required = true)
        public void setKey(SessionKey key) {
            this.key = key;
        }

        @JsonProperty(value = "secret", required = true)
        public void setSecret(String secret) {
            this.secret = secret;
        }

        @Override
        public HttpUri getController() {
            throw new UnsupportedOperationException();
        }

        @Override
        public HttpUri getSelf() {
            throw new UnsupportedOperationException();
        }

        @Override
        public SessionKey getKey() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getSecret() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static BuildCacheNodeRegistration fromJson(Json json) {
        Builder builder = builder();
        if (json.controller != null) {
            builder.setController(json.controller);
        }
        if (json.self != null) {
            builder.setSelf(json.self);
        }
        if (json.key != null) {
            builder.setKey(json.key);
        }
        if (json.secret != null) {
            builder.setSecret(json.secret);
        }
        return builder.build();
    }

    public static BuildCacheNodeRegistration copyOf(NodeRegistration2 instance) {
        if (instance instanceof BuildCacheNodeRegistration) {
            return (BuildCacheNodeRegistration) instance;
        }

        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "BuildCacheNodeRegistration", generator = "Immutables")
    public static final class Builder implements NodeRegistration2.Builder {
        Builder() {}

        @Override
        @CanIgnoreReturnValue
        public final Builder from(NodeRegistration2 instance) {
            Objects.requireNonNull(instance, "instance");
            setController(instance.getController());
            setSelf(instance.getSelf());
            setKey(instance.getKey());
            setSecret(instance.getSecret());
            return this;
        }

        @CanIgnoreReturnValue
        @JsonProperty(value = "controller", required = true)
        public final Builder setController(HttpUri controller) {
            this.controller = Objects.requireNonNull(controller, "controller");
            unsetBits &= ~FLAG_CONTROLLER;
            return this;
        }

        @CanIgnoreReturnValue
        @JsonProperty(value = "self", required = true)
        public final Builder setSelf(HttpUri self) {
            this.self = Objects.requireNonNull(self, "self");
            unsetBits &= ~FLAG_SELF;
            return this;
        }

        @CanIgnoreReturnValue
        @JsonProperty(value = "key", required = true)
        public final Builder setKey(SessionKey key) {
            this.key = Objects.requireNonNull(key, "key");
            unsetBits &= ~FLAG_KEY;
            return this;
        }

        @CanIgnoreReturnValue
        @JsonProperty(value = "secret", required = true)
        public final Builder setSecret(String secret) {
            this.secret = Objects.requireNonNull(secret, "secret");
            unsetBits &= ~FLAG_SECRET;
            return this;
        }

        @CanIgnoreReturnValue
        public Builder clear() {
            unsetBits = FLAG_CONTROLLER | FLAG_SELF | FLAG_KEY | FLAG_SECRET;
            controller = null;
            self = null;
            key = null;
            secret = null;
            return this;
        }

        public BuildCacheNodeRegistration build() {
            if (unsetBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new BuildCacheNodeRegistration(controller, self, key, secret);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((unsetBits & FLAG_CONTROLLER) != 0) attributes.add("controller");
            if ((unsetBits & FLAG_SELF) != 0) attributes.add("self");
            if ((unsetBits & FLAG_KEY) != 0) attributes.add("key");
            if ((unsetBits & FLAG_SECRET) != 0) attributes.add("secret");
            return "Cannot build BuildCacheNodeRegistration, some of required attributes are not set " + attributes;
        }

        @Override
        public BuildableValue buildValue() {
            return build();
        }

        private static final long FLAG_CONTROLLER = 0x1L;
        private static final long FLAG_SELF = 0x2L;
        private static final long FLAG_KEY = 0x4L;
        private static final long FLAG_SECRET = 0x8L;
        private long unsetBits = 0xfL;
        private @Nullable HttpUri controller;
        private @Nullable HttpUri self;
        private @Nullable SessionKey key;
        private @Nullable String secret;
    }
}
