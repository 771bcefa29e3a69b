/*
 * Registers each .pgdmp file met while walking the backup folder tree with the owning
 * BackupManager, filling both of its lookup maps; other files are passed over.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

class BackupFileLoader extends SimpleFileVisitor<Path> {
    final BackupManager owner;

    BackupFileLoader(BackupManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        return visitBackupFile(file, attrs);
    }

    public FileVisitResult visitBackupFile(Path file, BasicFileAttributes attrs) throws IOException {
        String fileName = file.getFileName().toString();
        if (fileName.endsWith(".pgdmp")) {
            // Entries go straight into the owner's maps instead of through register, so listeners
            // get no onAdded calls during the initial load.
            final BackupInfo backupInfo = owner.createBackupInfo(file, attrs);
            owner.infosByFileName.put(fileName, backupInfo);
            owner.fileNamesByIds.put(backupInfo.getId(), fileName);
        }
        return super.visitFile(file, attrs);
    }
}
