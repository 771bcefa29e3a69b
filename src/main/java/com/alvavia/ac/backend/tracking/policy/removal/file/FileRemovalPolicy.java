/*
 * Deletes files under a configured directory by walking its tree with a FileRemovalVisitor built
 * around this policy, while subclasses decide file by file through processFile. The path comes
 * from the constructor or from loadFromBinary, and the binary encoding extends the parent's data
 * with it.
 */
package com.alvavia.ac.backend.tracking.policy.removal.file;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.backend.tracking.policy.removal.AbstractRemovalPolicy;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;

import unnamed.BinaryCodec;
import unnamed.FileRemovalVisitor;
import unnamed.Loggers;

public abstract class FileRemovalPolicy extends AbstractRemovalPolicy {

    @Expose
    private String path;

    /**
     * One visitor instance is created for each policy and reused by every reset call.
     */
    private FileVisitor<Path> filesToRemoveVisitor = new FileRemovalVisitor(this, null);

    FileRemovalPolicy() { }

    FileRemovalPolicy(String path) {
        this.path = path;
    }

    @Override
    public void reset() {
        try {
            // An IOException from the walk is logged and swallowed, so reset returns normally.
            Files.walkFileTree(Paths.get(path), filesToRemoveVisitor);
        } catch (IOException e) {
            Loggers.serverLog.error("Failed to execute file removal policy", e);
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        // The parent's data is written first, and loadFromBinary reads the path back with the same
        // number 15.
        codec.writeString(this.path, 15);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.path = codec.readString(15);
    }

    public abstract void processFile(Path file, BasicFileAttributes attrs) throws IOException;

}
