package com.torronix.enterprise.testdistribution.internal.dep.org.objenesis.strategy;

import com.torronix.enterprise.testdistribution.internal.dep.org.objenesis.instantiator.ObjectInstantiator;

/**
 * This interface is meant to be implemented by classes that hold the logic
 * for instantiating objects.
 *
 * @see ObjectInstantiator
 */
public interface InstantiatorStrategy {

	/**
	 * <p>Returns an instantiator for a particular class.</p>
	 *
	 * @param type Class which the instantiator will instantiate.
	 * @return An instantiator which will create new instances of type.
	 */
	<T> ObjectInstantiator<T> newInstantiatorOf(Class<T> type);

}
