package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.bazel.BazelCacheModule;
import com.torronix.buildcache.bazel.ParentFetchSource;
import com.torronix.buildcache.bazel.ParentStateView;
import com.torronix.buildcache.common.parent.ParentSessionEstablishedEvent;

/**
 * Wires the Bazel cache framework to the build cache node's own implementations.
 */
public class BuildCacheNodeModule5 extends BaseModule {

	@Override
	protected void configure() {
		// Bazel cache framework
		install(new BazelCacheModule());

		// The file store module is installed together with the Bazel cache framework.
		install(new FileStoreModule());

		// Provide BazelCompatibilityGate implementation
		bind(BazelCompatibilityGate.class).to(BazelCompatibilityChecker.class);

		// Parent state access
		OptionalBinder
			.newOptionalBinder(binder(), ParentStateView.class)
			.setBinding()
			.to(ParentStateTracker.class);

		OptionalBinder
			.newOptionalBinder(binder(), ParentFetchSource.class)
			.setBinding()
			.to(ParentCacheFetcher.class);

		// ParentStateTracker both serves the parent state view and receives session-established
		// events.
		BindingHelper.bindTo(binder(), ParentSessionEstablishedEvent.class, ParentStateTracker.class);

		// Authorization bindings
		install(new AuthorizationModule());
	}

}
