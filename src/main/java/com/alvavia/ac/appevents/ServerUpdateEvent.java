package com.alvavia.ac.appevents;

import com.alvavia.ac.backend.AirServerLauncher;

import unnamed.BinaryCodec;
import unnamed.TreeEvent;

/**
 * Tells the clients about a newer server version: where its installer is, whether it was
 * downloaded and whether this server can install it. An empty newVersion means no update.
 */
public class ServerUpdateEvent extends TreeEvent {
    public String currentVersion = AirServerLauncher.version;
    public String newVersion;
    public String updatePath;
    public boolean canInstall;
    public boolean downloaded;

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeString(currentVersion, 1);
        codec.writeString(newVersion, 2);
        codec.writeString(updatePath, 3);
        codec.writeBoolean(canInstall, 4);
        codec.writeBoolean(downloaded, 5);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        currentVersion = codec.readString(1);
        newVersion = codec.readString(2);
        updatePath = codec.readString(3);
        canInstall = codec.readBoolean(4);
        downloaded = codec.readBoolean(5);
    }
}
