/*
 * File-tree visitor that passes each visited non-directory entry and its attributes to a
 * FileRemovalPolicy, then continues the walk. It extends the raw SimpleFileVisitor, so visitFile
 * receives an Object and casts it to Path.
 */
package unnamed;

import com.alvavia.ac.backend.tracking.policy.removal.file.FileRemovalPolicy;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public class FileRemovalVisitor
extends SimpleFileVisitor {
    final FileRemovalPolicy policy;

    private FileRemovalVisitor(FileRemovalPolicy policy) {
        this.policy = policy;
    }

    public FileVisitResult handleFile(Path file, BasicFileAttributes attributes) throws IOException {
        this.policy.processFile(file, attributes);
        // The superclass result is CONTINUE, so processing one file never stops the walk; an
        // IOException from the policy ends it.
        return super.visitFile(file, attributes);
    }

    @Override
    public FileVisitResult visitFile(Object object, BasicFileAttributes basicFileAttributes) throws IOException {
        return this.handleFile((Path)object, basicFileAttributes);
    }

    /**
     * Public entry point; the EmptyMarker argument is ignored and only selects this constructor
     * over the private one.
     */
    public FileRemovalVisitor(FileRemovalPolicy fileRemovalPolicy, EmptyMarker emptyMarker) {
        this(fileRemovalPolicy);
    }
}
