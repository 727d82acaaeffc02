package com.torronix.enterprise.testdistribution.internal.dep.org.objenesis.instantiator;

/**
 * This interface is meant to be implemented by classes that are able to instantiate particular
 * objects.
 */
public interface ObjectInstantiator<T> {

	/**
	 * <p>Creates an instance of T without invoking the constructor.</p>
	 * 
	 * @return An instance of T
	 */
	T newInstance();

}
