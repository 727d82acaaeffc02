package com.torronix.enterprise.testdistribution.internal.dep.org.jacoco.core.data;

/**
 * A visitor for class coverage data implemented by clients which want to
 * process execution data.
 */
public interface IExecutionDataVisitor {

	/**
	 * Visits the execution data of a single class.
	 *
	 * @param data
	 *            coverage data for a single class
	 */
	void visitClassExecution(ExecutionData data);

}
