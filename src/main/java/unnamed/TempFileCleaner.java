/*
 * Visitor for Files.walkFileTree over the JVM temp directory that deletes files whose names start
 * with the installer prefix. Subdirectories are skipped, so only top-level files are touched. Each
 * typed method holds the logic, and the overridden raw-type callbacks cast and delegate to them.
 */
package unnamed;

import com.alvavia.ac.backend.ServerMessage;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

class TempFileCleaner extends SimpleFileVisitor {
    final FirmwareUpdateService service;
    TempFileCleaner(FirmwareUpdateService service) {
        this.service = service;
    }

    public FileVisitResult deleteIfTempFile(Path file, BasicFileAttributes attrs) throws IOException {
        Path name = file.getFileName();
        if (service.isTempAirControlFile(name)) {
            // A failed delete throws out of the walk and ends it; cleanTempFiles logs that.
            Files.delete(file);
        }
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult shouldVisitDirectory(Path dir, BasicFileAttributes attrs) {
        // The root must return CONTINUE, or none of its files would be visited.
        if (dir.equals(FirmwareUpdateService.TEMP_DIR)) {
            return FileVisitResult.CONTINUE;
        } else {
            return FileVisitResult.SKIP_SUBTREE;
        }
    }

    public FileVisitResult logDeleteError(Path file, IOException ex) {
        // A file that could not be visited gets a warning only when it looks like an installer
        // copy, and the walk continues.
        if (service.isTempAirControlFile(file)) {
            ServerMessage message = new ServerMessage("tmp_install_file_remove_error",
                    file, ex.getClass().getName(), ex.getMessage());
            FirmwareUpdateService.logWarning(message.getText());
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Object file, IOException exc) {
        return logDeleteError((Path)file, exc);
    }

    @Override
    public FileVisitResult visitFile(Object file, BasicFileAttributes attrs) throws IOException {
        return deleteIfTempFile((Path)file, attrs);
    }

    @Override
    public FileVisitResult preVisitDirectory(Object dir, BasicFileAttributes attrs) {
        return shouldVisitDirectory((Path)dir, attrs);
    }
}
