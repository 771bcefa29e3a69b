/*
 * Removes files by age: the period is given with a TimeUnit and stored in milliseconds, and a
 * visited file is deleted once the time since its creation exceeds it.
 */
package com.alvavia.ac.backend.tracking.policy.removal.file;

import com.google.gson.annotations.Expose;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.concurrent.TimeUnit;

import unnamed.BinaryCodec;

public class FileTimeRemovalPolicy extends FileRemovalPolicy {

    @Expose
    private long periodInMillis;

    FileTimeRemovalPolicy() { }

    public FileTimeRemovalPolicy(String path, long period, TimeUnit timeUnit) {
        super(path);
        // For example, 7 DAYS becomes 604800000 ms.
        this.periodInMillis = timeUnit.toMillis(period);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeLong(this.periodInMillis, 20);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.periodInMillis = codec.readLong(20);
    }

    @Override
    public void processFile(Path file, BasicFileAttributes attrs) throws IOException {
        // Age is measured from the file's creation-time attribute, not from its last modification.
        long timePassedMillis = System.currentTimeMillis() - attrs.creationTime().toMillis();
        // The age must strictly exceed the period. With the no-arg constructor and no load, the
        // period is 0, so any file older than 0 ms qualifies.
        if (periodInMillis < timePassedMillis) {
            Files.delete(file);
        }
    }

}
