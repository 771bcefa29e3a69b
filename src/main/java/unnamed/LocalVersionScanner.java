/*
 * Walks a folder tree and remembers the local installer with the highest version, skipping
 * development builds. visitFile passes each file to recordVersion. recordVersion takes a version
 * from names made of the installer prefix, a version and the platform temp suffix, normalized by
 * parseVersionName. Callers run it through Files.walkFileTree and then read getNewest.
 */
package unnamed;

import com.alvavia.ac.backend.BuildVersion;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

class LocalVersionScanner extends SimpleFileVisitor {
    private LocalFirmwareFile newest = null;
    final FirmwareUpdateService service;
    LocalVersionScanner(FirmwareUpdateService service) {
        this.service = service;
    }

    public FileVisitResult recordVersion(Path file, BasicFileAttributes attrs) {
        String name = parseVersionName(file);
        BuildVersion newVersion = new BuildVersion(name);
        // The current pick is replaced only by a strictly higher version, so among equal versions
        // the first file visited wins.
        if (newest == null || newVersion.compareTo(newest.version) > 0) {
            if (!newVersion.isDevelopmentVersion()) {
                newest = new LocalFirmwareFile(service, name, file.toAbsolutePath().toString());
            }
        }
        return FileVisitResult.CONTINUE;
    }

    LocalFirmwareFile getNewest() {
        return newest;
    }

    private String parseVersionName(Path file) {
        String fileName = file.getFileName().toString();
        String result = "";
        if (fileName.startsWith(FirmwareUpdateService.AIRCONTROL_PREFIX)) {
            int pos = fileName.lastIndexOf(".");
            if (pos >= 0) {
                String ext = fileName.substring(pos);
                // Only the platform default extension counts, .exe on Windows or .bin elsewhere,
                // compared ignoring case; any other file yields an empty name.
                if (service.getTempFileSuffix().equalsIgnoreCase(ext)) {
                    fileName = fileName.substring(0, pos);
                    fileName = fileName.replace(FirmwareUpdateService.AIRCONTROL_PREFIX, "");
                    BuildVersion version = new BuildVersion(fileName);
                    // normalize version to v<major>.<minor>.<patch>-<status><identifier>, lower case
                    result = "v" + version.getMajor() + "." + version.getMinor() + "." + version.getPatch()
                            + "-" + version.getStatus() + version.getStatusIdentifier();
                    result = result.toLowerCase();
                }
            }
        }
        return result;
    }

    @Override
    public FileVisitResult visitFile(Object file, BasicFileAttributes attrs) {
        return recordVersion((Path) file, attrs);
    }
}
