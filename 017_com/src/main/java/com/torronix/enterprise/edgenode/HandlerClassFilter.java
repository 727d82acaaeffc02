/*
 * Predicate that accepts or rejects classes extending Feature3, adding no methods.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;

public interface HandlerClassFilter extends Predicate<Class<? extends Feature3>> {
}
