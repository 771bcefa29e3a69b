/*
 * Backend-neutral factory that yields a StateHolder for one client session and a ServiceRegistry
 * for the whole server.
 */
package com.alvavia.ac.storage;

import unnamed.AirControlServer;
import unnamed.ControllerClientSession;
import unnamed.ServiceRegistry;
import unnamed.StateHolder;

public interface StorageFactory {
    StateHolder createDatabase(ControllerClientSession session);

    ServiceRegistry createServer(AirControlServer server);
}
