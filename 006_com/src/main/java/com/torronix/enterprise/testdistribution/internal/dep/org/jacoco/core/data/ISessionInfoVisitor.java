package com.torronix.enterprise.testdistribution.internal.dep.org.jacoco.core.data;

/**
 * A visitor for {@link SessionInfo} data. Instances are for example handled be
 * {@link SessionInfoStore#accept(ISessionInfoVisitor)}.
 */
public interface ISessionInfoVisitor {

	/**
	 * Visits a {@link SessionInfo} object.
	 *
	 * @param info
	 *            read session information
	 */
	void visitSessionInfo(SessionInfo info);

}
