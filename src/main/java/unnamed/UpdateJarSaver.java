package unnamed;

import java.io.File;

class UpdateJarSaver implements Runnable {
    final ClientUpdater owner;
    final byte [] jarBytes;

    UpdateJarSaver(final ClientUpdater owner, final byte [] jarBytes) {
        this.owner = owner;
        this.jarBytes = jarBytes;
    }

    @Override
    public void run() {
        ClientUpdater.logDebug("saving update jar (length " + jarBytes.length + ")");
        File libdir = new File(System.getProperty("user.home"), ".AirControl2/lib");
        libdir.mkdirs();
        File jafile = new File(libdir, "ac.jar");
        ByteUtil.writeFile(jafile, jarBytes);
        ClientUpdater.logDebug("updated jar saved ok");
    }
}
