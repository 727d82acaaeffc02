package com.torronix.enterprise.testdistribution.internal.dep.org.jacoco.core.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container that collects several {@link SessionInfo} objects and passes it to
 * a single {@link ISessionInfoVisitor}.
 */
public class SessionInfoStore implements ISessionInfoVisitor {

	private final List<SessionInfo> infos;

	/**
	 * Creates a new empty store.
	 */
	public SessionInfoStore() {
		infos = new ArrayList<>();
	}

	/**
	 * Returns a sorted copy of the collected session information.
	 *
	 * @return list of session information
	 */
	public List<SessionInfo> getInfos() {
		// The copy keeps callers and visitors from seeing or changing the store's own list, which
		// stays in arrival order.
		final List<SessionInfo> copy = new ArrayList<>(infos);
		Collections.sort(copy);
		return copy;
	}

	/**
	 * Accepts a given visitor and provides the collected {@link SessionInfo}
	 * objects.
	 *
	 * @param visitor
	 *            the visitors which handles the {@link SessionInfo}
	 */
	public void accept(final ISessionInfoVisitor visitor) {
		// Visits in sorted order, over a copy, so a visitor that adds back into this store does
		// not disturb the loop.
		for (final SessionInfo i : getInfos()) {
			visitor.visitSessionInfo(i);
		}
	}

	/**
	 * Duplicates and nulls are kept as given; a null would only fail later when sorted.
	 */
	@Override
	public void visitSessionInfo(final SessionInfo info) {
		infos.add(info);
	}

}
