/*
 * Holds an app path setting, a single base string, as an immutable value built through a mutable
 * builder. The builder keeps base null until it is set, and build then falls back to the default
 * that the AppPathConfig interface returns. Every built or changed value passes through validate,
 * which swaps in the shared default instance when the values are equal. JSON input is bound into
 * the nested Json holder and then turned into a value by the same builder.
 */
package com.torronix.ratpack.apppath;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.b.c;

import java.util.Objects;

public final class AppPathConfigBuilder implements c {
  /**
   * Null means unset, and build then uses the interface default instead.
   */
  private String base;

  public final AppPathConfigBuilder from(AppPathConfig instance) {
    Objects.requireNonNull(instance, "instance");
    // Copies the single value, so a null getBase fails here with "base" rather than at build time.
    setBase(instance.getBase());
    return this;
  }

  @JsonProperty("base")
  public final AppPathConfigBuilder setBase(String base) {
    this.base = Objects.requireNonNull(base, "base");
    return this;
  }

  
  public AppPathConfigBuilder clear() {
    base = null;
    return this;
  }

  
  public AppPathConfigImmutable build() {
    // Equal values come back as the shared INSTANCE, so a builder left unset yields of().
    return AppPathConfigImmutable.validate(new AppPathConfigImmutable(this));
  }

  @Override
  public Object a() {
    return build();
  }

  @com.torronix.d.a
  public static final class AppPathConfigImmutable implements AppPathConfig {
    private final String base;

    private AppPathConfigImmutable() {
      this.base = Objects.requireNonNull(AppPathConfig.super.getBase(), "base");
    }

    private AppPathConfigImmutable(AppPathConfigBuilder builder) {
      // The default is read only when the builder holds no base.
      this.base = builder.base != null
          ? builder.base
          : Objects.requireNonNull(AppPathConfig.super.getBase(), "base");
    }

    private AppPathConfigImmutable(String base) {
      this.base = base;
    }

    
    @Override
    @JsonProperty("base")
    public String getBase() {
      return base;
    }

    public final AppPathConfigImmutable base(String value) {
      String newValue = Objects.requireNonNull(value, "base");
      // An equal string returns this, so no new object is made.
      if (this.base.equals(newValue)) return this;
      return validate(new AppPathConfigImmutable(newValue));
    }

    
    @Override
    public boolean equals(Object another) {
      if (this == another) return true;
      return another instanceof AppPathConfigImmutable
          && equalTo((AppPathConfigImmutable) another);
    }

    private boolean equalTo(AppPathConfigImmutable another) {
      return base.equals(another.base);
    }

    
    @Override
    public int hashCode() {
      int h = 5381;
      // With h at 5381, the shift adds 172192, so the result is 177573 plus base.hashCode().
      h += (h << 5) + base.hashCode();
      return h;
    }

    
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("AppPathConfig")
          .omitNullValues()
          .add("base", base)
          .toString();
    }

    
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json implements AppPathConfig {
      String base;

      
      @JsonProperty("base")
      public void setBase(String base) {
        this.base = base;
      }

      
      /**
       * Field detection is off, so Jackson fills this holder only through setBase, and the holder
       * is never used as a config itself.
       */
      @Override
      public String getBase() { throw new UnsupportedOperationException(); }
    }

    
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static AppPathConfigImmutable fromJson(Json json) {
      AppPathConfigBuilder builder = new AppPathConfigBuilder();
      // An absent or null base in the JSON keeps the interface default rather than failing.
      if (json.base != null) {
        builder.setBase(json.base);
      }
      return builder.build();
    }

    /**
     * INSTANCE is still null while this line runs, so validate returns the new object unchanged.
     */
    private static final AppPathConfigImmutable INSTANCE = validate(new AppPathConfigImmutable());

    
    public static AppPathConfigImmutable of() {
      return INSTANCE;
    }

    // Returns the shared default instance when the given one equals it.
    private static AppPathConfigImmutable validate(AppPathConfigImmutable instance) {
      return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
    }

    
    public static AppPathConfigImmutable copyOf(AppPathConfig instance) {
      // Immutable input is returned as is; anything else is copied field by field through the
      // builder.
      if (instance instanceof AppPathConfigImmutable) {
        return (AppPathConfigImmutable) instance;
      }
      return new AppPathConfigBuilder()
          .from(instance)
          .build();
    }
  }
}
