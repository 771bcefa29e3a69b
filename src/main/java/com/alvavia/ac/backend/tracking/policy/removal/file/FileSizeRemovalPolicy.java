/*
 * Removes files by size: any visited file larger than a byte limit is deleted, and the limit is
 * stored after the parent's data under the number 20.
 */
package com.alvavia.ac.backend.tracking.policy.removal.file;

import com.google.gson.annotations.Expose;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import unnamed.BinaryCodec;

public class FileSizeRemovalPolicy extends FileRemovalPolicy {

    @Expose
    private long size;

    public FileSizeRemovalPolicy() { }

    public FileSizeRemovalPolicy(String path, long size) {
        super(path);
        this.size = size;
    }


    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeLong(this.size, 20);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.size = codec.readLong(20);
    }

    @Override
    public void processFile(Path file, BasicFileAttributes attrs) throws IOException {
        // The check is strictly greater: with size 1024, a 1024-byte file stays and a 1025-byte
        // file is deleted. A failed delete throws to the caller.
        if (attrs.size() > this.size) {
            Files.delete(file);
        }
    }

}
