package com.galrevik.wex.wt.framework.commons.temp;

import com.galrevik.wex.kernel.impl.load.IsolatedClassLoader;
import com.galrevik.wex.wt.framework.commons.system.WTConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

/**
 * A singleton class to keep a reference to the file system temporal area. This access must be used by all wex modules to create
 * temporal files.
 * All files will be located inside the temporal directory /wtemp/CLassLoaderId/. This class is a singleton.
 *
 * This class ensures that temp files or directories created with it cannot be manipulated to point to a file outside of the root
 * temp directory.
 */
public class TempAccess {

    /**
     * Max age for files and directories. If they are older they should be deleted.
     */
    protected long tempMaxAge;
    /**
     * The root wtemp directory.
     */
    final protected File ROOT_DIR;
    final protected File WEX_ROOT_DIR;
    /**
     * Created during class initialization. The constructor may create directories, and a
     * RuntimeException from getRoot makes the class fail to initialize.
     */
    public static final TempAccess instance = new TempAccess();

    protected TempAccess() {
        // The last argument is the maximum age in milliseconds: 172800000 / 3600000 = 48 hours.
        this(WTConstants.WTTEMP, resolveWexTempDirectory(WTConstants.WTTEMP), 172800000);
    }

    protected TempAccess(String chroot, String wexchroot, long tempMaxAge) {
        // ROOT_DIR must be set first, because getWexRoot falls back to it.
        ROOT_DIR = getRoot(chroot);
        WEX_ROOT_DIR = getWexRoot(wexchroot, ROOT_DIR);
        // Negative ages are clamped to 0.
        this.tempMaxAge = tempMaxAge < 0 ? 0 : tempMaxAge;
    }

    /**
     * Falls back to java.io.tmpdir when root is null or cannot be created. Only when that same
     * directory is the one that failed is nothing left, and an exception is thrown.
     */
    private static File getRoot(String root) {
        String sroot = root;
        if (sroot == null) {
            sroot = System.getProperty("java.io.tmpdir");
            System.out.println("Cannot resolve root location null. Using default {0} as root." + sroot);
        }

        File f = new File(sroot);
        if (!f.exists() || !f.isDirectory()) {
            if (!f.mkdirs()) {
                String tmp = System.getProperty("java.io.tmpdir");
                if (tmp.equals(sroot)) {
                    throw new RuntimeException("Cannot set root directory."); // Fail here.
                }
                System.out.println("Cannot create or access root temp directory {0}." + sroot);
                f = new File(tmp);
                System.out.println("Using default {0} as root." + f.getAbsoluteFile());
            }
        }

        return f;
    }

    /**
     * Never fails: a null or uncreatable extension root falls back to the already resolved main
     * root.
     */
    private static File getWexRoot(String wexroot, File defaultRoot) {

        if (wexroot == null) {
            System.out.println("Cannot resolve root location null. Using default {0} as root." + defaultRoot.getAbsolutePath());
            return defaultRoot;
        }
        File f = new File(wexroot);
        if (!f.exists() || !f.isDirectory()) {
            if (!f.mkdirs()) {
                System.out.println("Cannot create or access extension temp root directory '{0}'" + wexroot);
                System.out.println("Using root temp directory '{0}'" + defaultRoot);
                f = defaultRoot;
            }
        }

        return f;
    }

    /**
     * Only under an IsolatedClassLoader does an extension get its own subdirectory, named by the
     * loader's pid; otherwise all callers share root. Every failure returns root instead of
     * throwing, so constructing the singleton never fails here.
     */
    private static String resolveWexTempDirectory(String root) {

        ClassLoader cl = TempAccess.class.getClassLoader();
        if (!(cl instanceof IsolatedClassLoader)) {
            return root;
        }
        final String wexId = ((IsolatedClassLoader) cl).getPid();

        File wexTemp = Paths.get(root, wexId).toFile();

        try {
            // The pid is joined as a path element, so one holding ".." or separators could resolve
            // outside root. Such a value falls back to root.
            if (!isInRoot(wexTemp, root)) {
                System.out.println("Extension temporal dir attempts path traversal, using default temp dir.");
                return root;
            }

            if (wexTemp.exists() && wexTemp.isDirectory()) {
                // Returned in canonical form, so later containment checks compare resolved paths.
                return wexTemp.getCanonicalPath();
            }

            if (wexTemp.mkdirs()) {
                return wexTemp.getCanonicalPath();
            } else {
                System.out.println("Could not create extension temp directory. Using default temp dir.");
            }
        } catch (IOException ex) {
            System.out.println("Error getting extension temp dir. Using default temp dir. Cause: " + ex.getMessage());
        }

        return root;
    }

    /**
     * Returns the wtemp directory in this machine.
     *
     * @return The wtemp directory in this machine.
     */
    public File getFileWindchillTemp() {
        return ROOT_DIR;
    }

    /**
     * Returns a directory for temporal files created within an extension. This directory is unique for each extension's class
     * loader.
     *
     * @return The extension temp dir.
     */
    public File getExtensionTempDir() {
        return WEX_ROOT_DIR;
    }

    /**
     * Walks the whole extension tree on each call.
     */
    public long getExtensionTempDirSize() {
        return org.apache.commons.io.FileUtils.sizeOfDirectory(WEX_ROOT_DIR);
    }

    /**
     * Creates a new temp file with the given name inside a new temp directory within the extension temp directory. The delete
     * on exit flag is set to true for that directory.
     *
     * @param name the name of the file
     * @return A new temp file with the given name.
     * @throws IOException If the file fails to be created.
     */
    public File createTempNamedFile(String name) throws IOException {
        String cleanName = clean(name);

        // Each named file gets its own fresh directory, so equal names from different calls never
        // collide.
        File directory = this.createWexTempDirectory();
        File target = directory.toPath().resolve(cleanName).toFile();
        // The check is against the root temp directory, not the extension directory. The name was
        // already stripped of separators and "..".
        assertInTemp(target);
        Files.createFile(target.toPath());
        return target;
    }

    /**
     * Creates a new temp file within the extension temp directory. The delete on exit flag is set to true, so the file should be
     * deleted when the JVM terminates.
     *
     * @return A new temp file.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWexTempFile() throws IOException {
        return createTempFileAux(getExtensionTempDir(), "", "");
    }

    /**
     * Creates a new temp file within the root temp directory. The delete on exit flag is set to true, so the file should be
     * deleted when the JVM terminates.
     *
     * @return A new temp file.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWtTempFile() throws IOException {
        return createTempFileAux(getFileWindchillTemp(), "", "");
    }

    /**
     * Creates a new temp file with the given extension within the extension temp directory. The delete on exit flag is set to
     * true, so the file should be deleted when the JVM terminates.
     *
     * @return A new temp file.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWexTempFile(String ext) throws IOException {
        return createTempFileAux(getExtensionTempDir(), "", clean(ext));
    }

    /**
     * Creates a new temp file with the given extension within the root temp directory. The delete on exit flag is set to true,
     * so the file should be deleted when the JVM terminates.
     *
     * @param ext The extension.
     * @return A new temp file.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWtTempFile(String ext) throws IOException {
        return createTempFileAux(getFileWindchillTemp(), "", clean(ext));
    }

    /**
     * Creates a new temp file within the extension temp directory. The delete on exit flag is set to true, so the file should be
     * deleted when the JVM terminates.
     *
     * @param prefix The prefix.
     * @param ext The extension.
     * @return A new temp file.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWexTempFile(String prefix, String ext) throws IOException {
        return createTempFileAux(getExtensionTempDir(), clean(prefix), clean(ext));
    }

    /**
     * Creates a new temp file within the root temp directory. The delete on exit flag is set to true, so the file should be
     * deleted when the JVM terminates.
     *
     * @param prefix The prefix.
     * @param ext The extension.
     * @return A new temp file.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWtTempFile(String prefix, String ext) throws IOException {
        return createTempFileAux(getFileWindchillTemp(), clean(prefix), clean(ext));
    }

    /**
     * Creates a new temp directory within the extension temp directory. The delete on exit flag is set to true, so the folder
     * should be deleted when the JVM terminates.
     *
     * @return A new temp directory.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWexTempDirectory() throws IOException {
        return createTempDirectoryAux(getExtensionTempDir());
    }

    /**
     * Creates a new temp directory within the root temp directory. The delete on exit flag is set to true, so the folder should
     * be deleted when the JVM terminates.
     *
     * @return A new temp directory.
     * @throws java.io.IOException If the temp file cannot be created.
     */
    public File createWtTempDirectory() throws IOException {
        return createTempDirectoryAux(getFileWindchillTemp());
    }

    /**
     * Opens an InputStream on temporal files. This can be used to get input streams and delete the files when the stream is
     * closed.
     *
     * @param f The file to read.
     * @return An InputStream that deletes the file when closed.
     * @throws java.io.IOException If the file cannot be opened.
     */
    public InputStream getStreamOnCloseDelete(File f) throws IOException {
        assertInTemp(f);
        // The containment check runs first, so DELETE_ON_CLOSE can only remove files under the
        // root temp directory. The file goes when the stream is closed, not when it is opened.
        return Files.newInputStream(f.toPath(), StandardOpenOption.DELETE_ON_CLOSE);
    }

    public static boolean isInRoot(File test, File root) throws IOException {
        // Path.startsWith compares whole name elements, so /wtemp2/x is not inside /wtemp. Both
        // sides are canonicalized, so ".." segments and symbolic links are resolved before the
        // comparison.
        return test.getCanonicalFile().toPath().startsWith(root.getCanonicalFile().toPath());
    }

    /**
     * Only the tested file is canonicalized here. The root is compared as given, so it must
     * already be an absolute canonical path for anything to count as inside it.
     */
    public static boolean isInRoot(File test, String root) throws IOException {
        return test.getCanonicalFile().toPath().startsWith(Paths.get(root));
    }

    /**
     * Asserts that the provided test file is in the root temp directory, to prevent file location manipulation.
     *
     * @param test The file to test.
     * @throws IOException If the file is outside of the root temp directory or its path cannot be resolved.
     */
    public void assertInTemp(File test) throws IOException {
        // Checked against ROOT_DIR, so files in any extension's area pass, not only in this one's.
        assertInDirectory(test, ROOT_DIR);
    }

    public static void assertInDirectory(File test, File root) throws IOException {
        if (!isInRoot(test, root)) {
            System.out.println("File {0} is outside of root temp directory {1}" + test.getCanonicalPath() + ":" + root.getCanonicalPath());
            throw new IOException("File points outside of root temp directory.");
        }
    }

    /**
     * Cleans the given string from path traversal symbols.
     *
     * @param toClean The string to clean.
     * @return The cleaned string.
     */
    public static String clean(String toClean) {
        // Separators are removed first, so a split sequence such as ".\." collapses into ".." and
        // is then removed. For example, "../a/b.txt" becomes "ab.txt". A null argument throws
        // NullPointerException.
        String cleaned = toClean.replace("/", "").replace("\\", "").replace("..", "");
        if (!cleaned.equals(toClean)) {
            System.out.println("Possible path traversal attempt detected. Payload: {0}" + toClean);
        }
        return cleaned;
    }

    /**
     * The directory and everything under it is deleted in finally, whether func returns or throws.
     * The exists check covers a callback that removed the directory itself.
     */
    public <R> R singleUseTempDirectory(TempDirectoryFunction<R> func) throws Exception {
        File dir = this.createWexTempDirectory();
        try {
            TempDirectory td = new TempDirectory(dir);
            return func.apply(td);
        } finally {
            if (dir.exists() && dir.isDirectory()) {
                deleteDirectory(dir);
            }
        }
    }

    public void singleUseTempDirectory(TempDirectoryConsumer cons) throws Exception {
        File dir = this.createWexTempDirectory();
        try {
            TempDirectory td = new TempDirectory(dir);
            cons.accept(td);
        } finally {
            if (dir.exists() && dir.isDirectory()) {
                deleteDirectory(dir);
            }
        }
    }

    /**
     * Creates a single use temp file. This means that this file should be used in this Function scope.
     * <code>
     * final String content = tempAccess.singleUseTempFile((File supplied) -> {
     * FileUtils.writeStringToFile(supplied, st);
     * return Files.readString(supplied.toPath());
     * });
     * </code>
     *
     * @param <R> The type of value returned by this function.
     * @param func The function to apply to the temp file.
     * @return The value returned by the passed function.
     * @throws Exception If the func method fails (if its a problem of the caller) or if this method fails to create the file (If
     * its a problem of this class).
     */
    public <R> R singleUseTempFile(TempFileFunction<R> func) throws Exception {
        // The file already exists and is empty when passed to func, and it is deleted afterwards
        // even if func throws.
        File file = this.createWexTempFile();
        return singleUseTempFileAux(file, func, false);
    }

    /**
     * Creates a single use temp file. This means that this file should be used in this Function scope.
     * <code>
     * tempAccess.singleUseTempFile((File supplied) -> {
     * FileUtils.writeStringToFile(supplied, st);
     * });
     * </code>
     *
     * @param func The function to apply to the temp file.
     * @throws Exception If the func method fails (if its a problem of the caller) or if this method fails to create the file (If
     * its a problem of this class).
     */
    public void singleUseTempFile(TempFileConsumer func) throws Exception {
        File file = this.createWexTempFile();
        singleUseTempFileAux(file, func, false);
    }

    /**
     * Creates a single use temp file. This means that this file should be used in this Function scope.
     * <code>
     * final String content = tempAccess.singleUseTempFile((File supplied) -> {
     * FileUtils.writeStringToFile(supplied, st);
     * return Files.readString(supplied.toPath());
     * },"xml");
     * </code>
     *
     * @param <R> The type of value returned by this function.
     * @param func The function to apply to the temp file.
     * @param ext The private extension for this file.
     * @return The value returned by the passed function.
     * @throws Exception If the func method fails (if its a problem of the caller) or if this method fails to create the file (If
     * its a problem of this class).
     */
    public <R> R singleUseTempFile(TempFileFunction<R> func, String ext) throws Exception {
        File file = this.createWexTempFile(ext);
        return singleUseTempFileAux(file, func, false);
    }

    /**
     * Creates a single use temp file. This means that this file should be used in this Function scope.
     * <code>
     * final String content = tempAccess.singleUseTempFile((File supplied) -> {
     * FileUtils.writeStringToFile(supplied, st);
     * },"xml");
     * </code>
     *
     * @param func The function to apply to the temp file.
     * @param ext The private extension for this file.
     * @throws Exception If the func method fails (if its a problem of the caller) or if this method fails to create the file (If
     * its a problem of this class).
     */
    public void singleUseTempFile(TempFileConsumer func, String ext) throws Exception {
        File file = this.createWexTempFile(ext);
        singleUseTempFileAux(file, func, false);
    }

    /**
     * Creates a single use temp file. This means that this file should be used in this Function scope. Use this method if you
     * need a specific name for the file.
     * <code>
     * final String content = tempAccess.singleUseNamedTempFile("myname.txt",(File supplied) -> {
     * FileUtils.writeStringToFile(supplied, st);
     * return Files.readString(supplied.toPath());
     * });
     * </code>
     *
     * @param <R> The type of value returned by this function.
     * @param filename the desired name for the file.
     * @param func The function to apply to the temp file.
     * @return The value returned by the passed function.
     * @throws Exception If the func method fails (if its a problem of the caller) or if this method fails to create the file (If
     * its a problem of this class).
     */
    public <R> R singleUseNamedTempFile(String filename, TempFileFunction<R> func) throws Exception {
        File file = this.createTempNamedFile(filename);
        return singleUseTempFileAux(file, func, true);
    }

    /**
     * Creates a single use temp file. This means that this file should be used in this Function scope. Use this method if you
     * need a specific name for the file.
     * <code>
     * final String content = tempAccess.singleUseNamedTempFile("myname.txt",(File supplied) -> {
     * FileUtils.writeStringToFile(supplied, st);
     * });
     * </code>
     *
     * @param filename the desired name for the file.
     * @param cons The function to apply to the temp file.
     * @throws Exception If the func method fails (if its a problem of the caller) or if this method fails to create the file (If
     * its a problem of this class).
     */
    public void singleUseNamedTempFile(String filename, TempFileConsumer cons) throws Exception {
        File file = this.createTempNamedFile(filename);
        singleUseTempFileAux(file, cons, true);
    }

    /**
     * deleteParent is true only for named files, whose parent is the private directory made by
     * createTempNamedFile. Unnamed files sit directly in the extension directory, which must
     * survive.
     */
    private static void singleUseTempFileAux(File supplied, TempFileConsumer func, boolean deleteParent) throws Exception {
        try {
            func.accept(supplied);
        } finally {
            singleUseTempFileCleanUp(supplied, deleteParent);
        }
    }

    private static <R> R singleUseTempFileAux(File supplied, TempFileFunction<R> func, boolean deleteParent) throws Exception {
        try {
            return func.apply(supplied);
        } finally {
            singleUseTempFileCleanUp(supplied, deleteParent);
        }
    }

    /**
     * Runs from finally, after the callback returns or throws. When deleteParent is set, the whole
     * parent directory goes, including anything the callback created beside the file.
     */
    private static void singleUseTempFileCleanUp(File supplied, boolean deleteParent) throws IOException {
        if (supplied.exists() && supplied.isFile() && !supplied.delete()) {
            System.out.println("Could not delete single use temporal file at: " + supplied.getCanonicalPath());
        }
        if (deleteParent) {
            File parent = supplied.getParentFile();
            if (parent != null) {
                if (parent.exists()) {
                    if (!deleteDirectory(parent)) {
                        System.out.println("Could not delete parent directory of temporal file: " + supplied.getCanonicalPath());
                    }
                }
            }
        }
    }

    /**
     * Creates a single use temp file. This means that this file should be used in this Function scope. This file will be
     * deleted when the returned stream is closed. Be aware of file locks.
     * <code>
     * final InputStream is = TempAccess.instance.singleUseInputStream((File supplied) -> {
     * FileUtils.writeStringToFile(supplied, st);
     * });
     * </code>
     *
     * @param consumer The function to apply to the temp file.
     * @return A file InputStream that deletes the temp file when closed.
     * @throws Exception If the func method fails (if its a problem of the caller) or if this method fails to create the file (If
     * its a problem of this class).
     */
    public InputStream singleUseInputStream(TempFileConsumer consumer) throws Exception {
        File file = this.createWexTempFile();
        InputStream is = null;
        try {
            consumer.accept(file);
            // Checked explicitly so that a consumer which removed the file gets a plain error
            // rather than a failure from opening the stream.
            if (!file.exists()) {
                System.out.println("Consumer method is deleting file at: {0} before inputstream can be created." + file.getAbsoluteFile());
                throw new RuntimeException("File does not exist.");
            }
            is = Files.newInputStream(file.toPath(), StandardOpenOption.DELETE_ON_CLOSE);
            return is;
        } finally {
            // is stays null when the consumer throws, the file is missing, or opening fails, and
            // only then is the file deleted here. Once the stream exists, DELETE_ON_CLOSE makes
            // the caller's close() responsible for the deletion.
            if (is == null) {
                if (file.exists() && file.isFile() && !file.delete()) {
                    System.out.println("Could not delete single use temporal file at: " + file.getCanonicalPath());
                }
            }
        }
    }

    /**
     * Creates a copy of a directory or file within this temp directory. This method will replace the contents of the given
     * destination directory or file. The destination must be in the root temp directory or this operation will fail.
     *
     * @param source The file to copy.
     * @param dest The location where the new file should be located.
     * @throws IOException If the source dir or file does not exist or if there is any problem copying the file or directory.
     */
    public void copy(File source, File dest) throws IOException {
        copyAux(source, dest);
    }

    /**
     * Creates a copy of a directory or file within this temp directory. This method will replace the contents of the given
     * destination directory or file. The destination must be in the root temp directory or this operation will fail.
     *
     * @param source The file to copy.
     * @return The file copied.
     * @throws IOException If the source dir or file does not exist or if there is any problem copying the file or directory.
     */
    public File copy(File source) throws IOException {
        // A source that is not a regular file, including a missing one, is treated as a directory.
        File dest = source.isFile() ? this.createWexTempFile() : this.createWexTempDirectory();
        copyAux(source, dest);
        return dest;
    }

    /**
     * Creates a copy of a directory or file within this temp directory. If the destination exists, keeping the same name, then
     * its contents will be overwritten. This method will keep the original file name. The destination must be in the root temp
     * directory or this operation will fail.
     *
     * @param source The file to copy.
     * @param dest The location of the new file or directory.
     * @return The file where file was copied (Not source parent as this method preserves the source's name).
     * @throws IOException If the source dir or file does not exist, if the destination is outside of the root temp directory or
     * if there is any problem copying the file or directory.
     */
    public File copyKeepName(File source, File dest) throws IOException {
        String name = source.getName();
        // resolve uses the source's last name element, so copying /a/b.txt to dest gives
        // dest/b.txt.
        File target = dest.toPath().resolve(name).toFile();
        copyAux(source, target);
        return target;
    }

    /**
     * Creates a copy of a directory or file within this temp directory. This method will keep the original file name and place
     * it within a new directory.
     *
     * @param source The file to copy.
     * @return The new file. A file inside a new directory with the same name of source.
     * @throws IOException If the source dir or file does not exist or if there is any problem copying the file or directory.
     */
    public File copyKeepName(File source) throws IOException {
        File tempDir = this.createWexTempDirectory();
        String name = source.getName();
        File dest = tempDir.toPath().resolve(name).toFile();
        copyAux(source, dest);
        return dest;
    }

    private void copyAux(File source, File dest) throws IOException {
        // Only the destination is confined, and only to the root temp directory, so any
        // extension's area is accepted. The source may lie anywhere.
        if (!isInRoot(dest, ROOT_DIR)) {
            throw new IOException("Destination directory is outside of root temp directory.");
        }
        if (source.isFile()) {
            // REPLACE_EXISTING overwrites an existing destination file. Directory sources are
            // copied into dest by copyDirectory.
            Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            org.apache.commons.io.FileUtils.copyDirectory(source, dest);
        }
    }

    static File createTempFileAux(File root, String prefix, String ext) throws IOException {
        // The return value is ignored. mkdirs recreates a root removed by deleteWexTempArea, and a
        // failure shows up as an IOException from the create call below.
        root.mkdirs();
        File f = Files.createTempFile(root.toPath(), prefix, ext).toFile();
        // deleteOnExit removes a directory only if it is empty at exit. Deletions run in reverse
        // registration order, so children created later through these helpers go first.
        f.deleteOnExit();
        return f;
    }

    static File createTempDirectoryAux(File root) throws IOException {
        root.mkdirs();
        // The prefix is the creation time in milliseconds plus a dash. Files.createTempDirectory
        // appends a random part, so names stay unique within the same millisecond.
        File f = Files.createTempDirectory(root.toPath(), System.currentTimeMillis() + "-").toFile();
        f.deleteOnExit();
        return f;
    }

    /**
     * Deletes all contents of this directory and the directory itself. Use with care.
     *
     * @param dir The directory to delete.
     * @return True if the dir and all of its contents were successfully deleted, false otherwise.
     */
    private static boolean deleteDirectory(File dir) {
        try {
            org.apache.commons.io.FileUtils.deleteDirectory(dir);
            return true;
        } catch (IOException ioe) {
            System.out.println("Cannot delete directory {0}. Cause: {1}" + dir.getAbsolutePath() + ":" + ioe.getMessage());
        }
        return false;
    }

    /**
     * Deletes the extension's temp area removing all files and directories and the root directory itself.
     *
     */
    public void deleteWexTempArea() {

        // Without an isolated class loader the extension directory is the shared root itself, so
        // this call then removes the whole root temp tree, not one extension's area.
        File wexDir = getExtensionTempDir();
        if (wexDir.isDirectory()) {
            deleteDirectory(wexDir);
        }
        
    }

    /**
     * Deletes only aged files.
     */
    public void cleanWexTempArea() {
        if (!getExtensionTempDir().isDirectory()) {
            return;
        }
        // Only aged files go, and directories are pruned only when this pass empties them. An
        // error on one entry is logged and the loop goes on.
        for(File f : getExtensionTempDir().listFiles()){
            try {
                if (f.isFile()) {
                    this.deleteFileIfAged(f);
                } else if (f.isDirectory()) {
                    this.cleanUpDirectory(f);
                }
            } catch (IOException ioe) {
                System.out.println("Error deleting temp file at: {0} Cause: {1}" + f.getAbsolutePath() + ioe.getMessage());
            }
        }
        
    }

    private boolean deleteFileIfAged(File f) throws IOException {

        // NOFOLLOW_LINKS reads a symbolic link's own times, and delete() then removes only the
        // link, never its target.
        BasicFileAttributeView bfav = Files.getFileAttributeView(f.toPath(), BasicFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
        BasicFileAttributes bfa = bfav.readAttributes();
        FileTime ft = bfa.lastAccessTime();

        // Age counts from the last access, not from creation. With the default 48 hours, a file
        // last read 49 hours ago is deleted and one read 47 hours ago is kept. A max age of 0
        // makes every file whose access time lies in the past aged.
        if (ft.toMillis() + this.tempMaxAge < System.currentTimeMillis()) { // If the file is older than the max temp age. It can be deleted.
            if (!f.delete()) {
                System.out.println("Cannot delete aged temp file at: " + f.getCanonicalPath());
                return false; // The file cannot be deleted.
            }
        }
        // True means deleted or not yet aged. False comes only when an aged file could not be
        // deleted, and a failure to read the attributes surfaces as IOException instead.
        return true; // The file was deleted or is not aged.
    }

    /*
        Recursively cleans up a directory deleting all aged files;
    */
    private boolean cleanUpDirectory(File dir) {
        // Returns true only when this directory itself was deleted.
        if (!dir.isDirectory()) {
            return false;
        }

        boolean dirHasAgedFiles =  false;
        for(File f : dir.listFiles()){
            try {
                if (f.isDirectory()) { // This is a dir.
                    if( this.cleanUpDirectory(f)){ // This method recursively clean up dirs.
                        dirHasAgedFiles = true;// The subdir has aged files
                    }
                } else if(this.deleteFileIfAged(f)){ // This is a file.
                    dirHasAgedFiles = true; // This dir has aged files
                }
            } catch (IOException ioe) {
                System.out.println("Error deleting temp file at: {0} Cause: {1}" + f.getAbsolutePath() + ioe.getMessage());
            }
        }
        
        // The flag is set once any child file came back true or any subdirectory was removed, and
        // the listing is re-read after those deletions. A directory is therefore removed only when
        // this pass leaves it empty. One that was already empty, or that holds only subdirectories
        // that were kept, stays.
        if(dirHasAgedFiles && dir.listFiles().length == 0){ // If this dir is empty then it can be deleted. 
            return deleteDirectory(dir);
        } else {
            return false; // The dir is not empty or has no aged files
        }
    }

    /**
     * Unlike the java.util.function types, these callbacks may throw checked exceptions, which the
     * singleUse methods pass on unchanged.
     */
    public interface TempFileFunction<R> {

        public R apply(File file) throws Exception;
    }

    public interface TempDirectoryFunction<R> {

        public R apply(TempDirectory dir) throws Exception;
    }

    public interface TempFileConsumer {

        public void accept(File file) throws Exception;
    }

    public interface TempDirectoryConsumer {

        public void accept(TempDirectory dir) throws Exception;
    }
}
