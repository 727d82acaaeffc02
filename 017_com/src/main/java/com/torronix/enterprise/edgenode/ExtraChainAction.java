package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;

import ratpack.func.Action;
import ratpack.handling.Chain;

/**
 * If binding Actions as modifications to a Chain this extension interface can be used to
 * register the binding.
 *
 * <pre>
 * public class MyChainAction implements ExtraChainAction {
 *   public void execute(Chain chain) {
 *      // Register handlers
 *   }
 * }
 * </pre>
 */
public interface ExtraChainAction extends Action<Chain> {
  /**
   * Adds the class to the ExtraChainAction set multibinding. Repeated calls with different classes
   * add up to one injected set.
   */
  static void bind(Binder binder, Class<? extends ExtraChainAction> implementation) {
    Multibinder.newSetBinder(binder, ExtraChainAction.class).addBinding().to(implementation);
  }
}
