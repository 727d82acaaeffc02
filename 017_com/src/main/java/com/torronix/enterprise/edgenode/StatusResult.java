/*
 * Records whether something was stored, optionally with the HTTP status behind it, and the compact
 * constructor rejects any status whose success flag disagrees with stored.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Preconditions;
import com.linecorp.armeria.common.HttpStatus;

record StatusResult(boolean stored, @Nullable HttpStatus status) {

	StatusResult {
		// For example, stored=true with a 500 status fails, while a null status passes with either
		// flag, as success() and failure() rely on.
		Preconditions.checkArgument(status == null || stored == status.isSuccess(), "%s does not match stored=%s", status, stored);
	}

	static StatusResult success() {
		return new StatusResult(true, null);
	}

	static StatusResult failure() {
		return new StatusResult(false, null);
	}

	static StatusResult of(HttpStatus status) {
		return new StatusResult(status.isSuccess(), status);
	}

	public boolean isSuccess() {
		return stored;
	}

	@Nullable
	public HttpStatus getStatus() {
		return status;
	}

}
