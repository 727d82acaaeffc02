package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;

import ratpack.func.Action;
import ratpack.handling.Chain;

/**
 * If binding Actions as mixins for a Chain this extension interface can be used to
 * register the binding.
 *
 * <pre>
 * public class MyMixin implements ChainAction {
 *   public void execute(Chain chain) {
 *      // Register handlers
 *   }
 * }
 * </pre>
 */
public interface ChainAction extends Action<Chain> {
  /**
   * Adds the class to the ChainAction set multibinding. Repeated calls with different classes add
   * up to one injected set.
   */
  static void bind(Binder binder, Class<? extends ChainAction> implementation) {
    Multibinder.newSetBinder(binder, ChainAction.class).addBinding().to(implementation);
  }
}
