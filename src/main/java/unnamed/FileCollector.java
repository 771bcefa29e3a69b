/*
 * File-tree visitor that records each visited file into the shared map, keyed by the bare file
 * name. A later file with the same name therefore replaces an earlier path. The result comes from
 * SimpleFileVisitor's default visitFile, so the walk continues.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Map;

class FileCollector extends SimpleFileVisitor {
	final Map files;
	final ServerController owner;

	FileCollector(ServerController owner, Map files) {
		this.owner = owner;
		this.files = files;
	}

	public FileVisitResult recordFile(Path p, BasicFileAttributes attrs) throws IOException {
		this.files.put(p.getFileName().toString(), p);
		return super.visitFile(p, attrs);
	}

	@Override
	public FileVisitResult visitFile(Object p, BasicFileAttributes attrs) throws IOException {
		return recordFile((Path) p, attrs);
	}
}
