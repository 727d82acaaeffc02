/*
 * Callback that edits a feature's FeatureControlBuilder. Decorators are grouped under one Guice
 * key per feature type.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Key;

/**
 * Allows modifying any of the controls for a feature.
 *
 */
interface FeatureDecorator<C, T extends Feature2<C>> {

  static <C, F extends Feature2<C>> Key<FeatureDecorator<C, F>> keyOf(Class<F> cls) {
    // Fills F from cls and C from the feature's config type, giving each feature its own
    // multibinder key.
    return (Key<FeatureDecorator<C, F>>) Key.get(
      new TypeToken<FeatureDecorator<C, F>>() {
      }.where(
        new TypeParameter<F>() {
        },
        cls
      ).where(
        new TypeParameter<C>() {
        },
        DefaultFeatureBuilder.configTypeOf(cls)
      ).getType()
    );
  }

  void decorate(FeatureControlBuilder<C> builder);
}
