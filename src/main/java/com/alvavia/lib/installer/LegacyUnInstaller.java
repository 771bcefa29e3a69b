/*
 * Removes an earlier installation of the application along with its per-user data. uninstall first
 * resolves the install folder, either from the given path or from an OS default. It goes on only
 * if that folder holds a subdirectory. On Linux it removes the package through dpkg. Otherwise it
 * stops the Windows service, deletes the paths listed in a metadata file, deletes the install
 * folder tree and the files under the dot-directory in the user's home, and finally removes the
 * parent folder if it is empty. File names in fileNamesToSkip are kept at every step.
 * installationFolder is set once and shared by all later steps, so uninstall must run before the
 * protected steps.
 */
package com.alvavia.lib.installer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;

import unnamed.ByteUtil;

public class LegacyUnInstaller {
    /**
     * Dot-directory in the user's home; the lib, logs and maptiles paths below are built from it
     * as relative suffixes.
     */
    public static final String AC_DIR_IN_USERS_HOME = ".AirControl2";
    private static final String AC2_MAP_TILES_DIR = AC_DIR_IN_USERS_HOME + "/maptiles/";
    private static final String SERVICE_NAME = "UbiquitiAirControl2Server";
    private static final String INSTINFO_FILE_NAME = "instinfo";
    private static final String AC_APP_LIB_USER_HOME = AC_DIR_IN_USERS_HOME + "/lib";
    private static final String AC_APP_LOG_DIR = AC_DIR_IN_USERS_HOME + "/logs";
    public static final String AC_client_SETTINGS_FILE = "ac_client_settings";

    /**
     * Matched against the last name element only, so a file or directory called db is kept
     * wherever it appears, in both the metadata pass and the recursive delete.
     */
    private static Collection<String> fileNamesToSkip = new HashSet<String>();

    static {
        fileNamesToSkip.add("ac_server.properties");
        fileNamesToSkip.add("db");
    }

    private File installationFolder;
    private String companyName;
    private String appShortTitle;
    private String installMetaDataFileName = "instdata";

    /**
     * The company name and short title are used to build the default install path when none is
     * given.
     */
    public LegacyUnInstaller() {
        setAppShortTitle("airControl2");
        setCompanyName("Ubiquiti Networks");
        setInstallMetaDataFileName("instdata");
    }

    public static boolean isMac() {
        String os = (String)System.getProperties().get("os.name");
        return os.toLowerCase().startsWith("mac");
    }

    public static boolean isLinux() {
        String os = (String)System.getProperties().get("os.name");
        return os != null && os.toLowerCase().contains("linux");
    }

    public static boolean isWindows() {
        String os = (String)System.getProperties().get("os.name");
        return os != null && os.toLowerCase().contains("win");
    }

    /**
     * Returns false only when detection or removal throws. It also returns true when no
     * installation was detected and nothing was done.
     */
    public boolean uninstall(String prodInstallDir) {
        try {
            if (detectExistingInstallation(prodInstallDir)) {
                doUninstall();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void setInstallMetaDataFileName(String instDataFileName) {
        installMetaDataFileName = instDataFileName;
    }

    /**
     * Does nothing outside Windows. It needs installationFolder to be set, and any failure is
     * rethrown as a RuntimeException carrying only the message.
     */
    public void stopWindowsService() {
        try {
            if (isWindows()) {
                String installDir = installationFolder.getAbsolutePath();

                // Picks the 64-bit service wrapper executable when ByteUtil reports a 64-bit
                // platform.
                String jsl_exe = installDir + File.separator + "lib" + File.separator + (is64bit() ? "jsl64.exe" : "jsl.exe");

                File installLibDir = new File(installDir, "lib");
                // The service is stopped before its registration is removed with -remove. The exit
                // codes from executeAndWait are not inspected.
                executeAndWait(installLibDir, "net", "stop", SERVICE_NAME);
                executeAndWait(installLibDir, jsl_exe, "-remove", "jsl.ini");

            }
        } catch (Throwable e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAppShortTitle() {
        return appShortTitle;
    }

    public void setAppShortTitle(String appShortTitle) {
        this.appShortTitle = appShortTitle;
    }

    public File getInstallationFolder() {
        return installationFolder;
    }

    public String getInstallMetaDataFileName() {
        return installMetaDataFileName;
    }

    public static File getUserHomeDir() {
        String userHome = System.getProperty("user.home");
        return new File(userHome);
    }

    /**
     * The suffix may contain slashes, such as the dot-directory plus "/logs", giving a nested path
     * under home.
     */
    public static File getUserHomeDir(String suffix) {
        String userHome = System.getProperty("user.home");
        return new File(new File(userHome), suffix);
    }

    public static boolean is64bit() {
        return ByteUtil.is64Bit();
    }

    ////////////////////////////// Protected Methods /////
    protected void doUninstall() throws IOException, InterruptedException {
        if (isLinux()) {
            // A null working directory makes the process start in the JVM's current directory.
            executeAndWait(null, "dpkg", "-r", "aircontrol2");
        } else {
            macOrWinUninstall();
        }
    }

    protected void macOrWinUninstall() throws IOException {

        stopWindowsService();

        // The metadata file is a "|"-separated list of paths. Files are deleted as they are read.
        // Directories are collected and deleted after all files, and only if they are empty by
        // then.
        File instinfo = new File(getInstallationFolder(), getInstallMetaDataFileName());
        if (instinfo.exists()) {
            String fileList = readFileToString(instinfo);
            StringTokenizer toks = new StringTokenizer(fileList, "|");
            Collection<File> emptyDirsToDelete = new ArrayList<File>();
            while (toks.hasMoreTokens()) {
                String path = toks.nextToken();
                // Blank tokens are ignored. Example: "/x/app/db" is kept because its last name
                // element is db.
                if (path.trim().length() == 0 || fileNamesToSkip.contains(new File(path).getName()))
                    continue;

                File pathFile = new File(path);
                if (pathFile.isDirectory()) {
                    emptyDirsToDelete.add(pathFile);
                } else {
                    // Files.delete throws if the path is missing, which ends the whole uninstall
                    // and makes uninstall return false.
                    Files.delete(new File(path).toPath());
                }

            }
            for (File dirToDelete : emptyDirsToDelete) {
                if (isDirectoryEmpty(dirToDelete))
                    Files.delete(dirToDelete.toPath());
            }
        }

        File installDir = getInstallationFolder();

        // Returning here also skips the per-user cleanup below.
        if (!installDir.exists()) {
            return;
        }

        // The parent is captured before the install folder is deleted.
        File companyDir = installDir.getParentFile();

        deleteFilesRecursively(getInstallationFolder());

        // Listed after the delete, so it reflects what is left. It is null if the listing fails.
        File[] children = companyDir.listFiles();

        if (getUserHomeDir().exists()) {
            File instinf = new File(getUserHomeDir(AC_DIR_IN_USERS_HOME), INSTINFO_FILE_NAME);
            if (instinf.exists()) {
                Files.delete(instinf.toPath());
            }
            File clientSettingsFile = new File(getUserHomeDir(AC_DIR_IN_USERS_HOME), AC_client_SETTINGS_FILE);
            if (clientSettingsFile.exists()) {
                Files.delete(clientSettingsFile.toPath());
            }
            File libDir = getUserHomeDir(AC_APP_LIB_USER_HOME);
            if (libDir.exists()) {
                deleteFilesRecursively(libDir);
            }
            File mapTilesDir = getUserHomeDir(AC2_MAP_TILES_DIR);
            if (mapTilesDir.exists()) {
                deleteFilesRecursively(mapTilesDir);
            }
            File logsDir = getUserHomeDir(AC_APP_LOG_DIR);
            if (logsDir.exists()) {
                deleteFilesRecursively(logsDir);
            }
        }

        // The parent is removed only if nothing is left in it and its name equals companyName. A
        // custom install path under a differently named folder keeps that folder.
        if ((children == null || children.length == 0) && companyDir.getName().equals(getCompanyName())) {
            Files.delete(companyDir.toPath());
        }
    }

    /**
     * Works depth-first, emptying children before the node's own check. A directory still holding
     * a skipped file such as db is not empty and therefore stays. A regular file counts as empty
     * here and is deleted unless its name is skipped.
     */
    protected static void deleteFilesRecursively(File path) throws IOException {
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            if (children != null) {
                for (File child : children) {
                    String nm = child.getName();
                    if (child.isDirectory() && nm.equals(".") || nm.equals("..") || fileNamesToSkip.contains(nm)) {
                        continue;
                    }
                    deleteFilesRecursively(child);
                }
            }
        }
        String nm = path.getName();
        if (!fileNamesToSkip.contains(nm) && isDirectoryEmpty(path)) {
            Files.delete(path.toPath());
        }
    }

    private static boolean isDirectoryEmpty(File path) {
        // Non-directories and unreadable listings count as empty.
        return !path.isDirectory() || path.listFiles() == null || path.listFiles().length == 0;
    }

    private boolean detectExistingInstallation(String prodInstallDir) {
        initInstallationFolder(prodInstallDir);
        return isNotEmptyDir(getInstallationFolder());
    }

    /**
     * Returns true only if the folder contains at least one subdirectory, or if its listing
     * returns null. A folder holding only plain files gives false, and uninstall then does
     * nothing.
     */
    private static boolean isNotEmptyDir(File dir2Check) {
        if (dir2Check == null || !dir2Check.exists())
            return false;

        File[] files = dir2Check.listFiles();
        if (files == null) {
            return true;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    private void initInstallationFolder(String prodInstallDir) {
        // Only the first call sets the folder; later calls ignore prodInstallDir. On Mac the
        // default is /Applications/<title>.app. Elsewhere it is <programs
        // folder>/<company>/<title>, where the programs folder on Linux is the user's home.
        if (installationFolder == null) {
            String installDir;
            if (isMac()) {
                if (prodInstallDir == null) {
                    installDir = getDefaultProgramsFolder() + File.separator + getAppShortTitle() + ".app";
                } else {
                    installDir = prodInstallDir;
                }

                installationFolder = new File(installDir);

            } else {
                if (prodInstallDir == null) {
                    installDir = getDefaultProgramsFolder() + File.separator + getCompanyName() + File.separator + getAppShortTitle();
                } else {
                    installDir = prodInstallDir;
                }

                installationFolder = new File(installDir);
            }
        }
    }

    ////////////////////// Helper methods

    private static String readFileToString(File file) {
        try {
            InputStream inputStream = new FileInputStream(file);
            String docText = readStreamToString(inputStream);
            inputStream.close();
            return docText;
        } catch (Throwable exc) {
            throw new RuntimeException(exc);
        }
    }

    private static String readStreamToString(InputStream in) {
        // The 50 KB value is only the chunk size, and the whole stream is read. The bytes are
        // decoded with the platform's default charset.
        byte[] bytes = readStreamFully(in, 50 * 1024);
        return new String(bytes);
    }

    private static byte[] readStreamFully(InputStream in, int bufSize) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte buf[] = new byte[bufSize];
            int read;
            // The loop ends on -1 at end of stream. A read of 0 cannot occur because the buffer is
            // never empty.
            while ((read = in.read(buf)) > 0) {
                bos.write(buf, 0, read);
            }
            in.close();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String getDefaultProgramsFolder() {
        if (isMac()) {
            return "/Applications";
        } else if (isWindows()) {
            return "C:\\Program Files";
        }
        return System.getProperty("user.home");
    }

    private static int executeAndWait(File dir, String... commandStr) throws IOException, InterruptedException {
        // A null environment makes the child inherit this process's environment. The call blocks
        // until the process exits and returns its exit code.
        final Process proc = Runtime.getRuntime().exec(commandStr, null, dir);
        return proc.waitFor();
    }

}
