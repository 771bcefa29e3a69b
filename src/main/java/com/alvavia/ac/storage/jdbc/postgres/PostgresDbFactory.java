/*
 * PostgreSQL storage factory: sessions get a NullStateHolder instead of their own storage, and the
 * server-wide registry is a DatabaseManager built around the given server.
 */
package com.alvavia.ac.storage.jdbc.postgres;

import com.alvavia.ac.storage.StorageFactory;

import unnamed.AirControlServer;
import unnamed.ControllerClientSession;
import unnamed.DatabaseManager;
import unnamed.NullStateHolder;
import unnamed.ServiceRegistry;
import unnamed.StateHolder;

public class PostgresDbFactory implements StorageFactory {

    @Override
    public StateHolder createDatabase(ControllerClientSession session) {
        return new NullStateHolder();
    }

    @Override
    public ServiceRegistry createServer(AirControlServer server) {
        return new DatabaseManager(server);
    }
}
