/*
 * Supplies storage for integration tests: createServer wraps the given server in a
 * ComponentProvider, while createDatabase returns null for every session, so no state holder is
 * created.
 */
package com.alvavia.ac.storage.test;

import com.alvavia.ac.storage.StorageFactory;

import unnamed.AirControlServer;
import unnamed.ComponentProvider;
import unnamed.ControllerClientSession;
import unnamed.ServiceRegistry;
import unnamed.StateHolder;

public class IntegrationTestStorageFactory implements StorageFactory {
	@Override
	public ServiceRegistry createServer(AirControlServer server) {
		return new ComponentProvider(server);
	}

	@Override
	public StateHolder createDatabase(ControllerClientSession session) {
		return null;
	}
}
