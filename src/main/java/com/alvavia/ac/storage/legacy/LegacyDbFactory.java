/*
 * Storage factory for the legacy backend that supports only per-session storage: each session gets
 * a StorageServices, and asking for a server registry always throws UnsupportedOperationException.
 */
package com.alvavia.ac.storage.legacy;

import com.alvavia.ac.storage.StorageFactory;

import unnamed.AirControlServer;
import unnamed.ControllerClientSession;
import unnamed.ServiceRegistry;
import unnamed.StateHolder;
import unnamed.StorageServices;

public class LegacyDbFactory implements StorageFactory {
    @Override
    public StateHolder createDatabase(ControllerClientSession session) {
        return new StorageServices(session);
    }

    @Override
    public ServiceRegistry createServer(AirControlServer server) {
         throw new UnsupportedOperationException("Legacy server mode not supported");
    }
}
