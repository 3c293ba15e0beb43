package com.galrevik.wex.wt.framework.commons.temp;

import java.io.File;
import java.io.IOException;

/**
 * A temp directory for single use.
 * @see com.galrevik.wex.wt.framework.commons.temp.TempAccess#singleUseTempDirectory(com.galrevik.wex.wt.framework.commons.temp.TempAccess.TempDirectoryConsumer) 
 * @see com.galrevik.wex.wt.framework.commons.temp.TempAccess#singleUseTempDirectory(com.galrevik.wex.wt.framework.commons.temp.TempAccess.TempDirectoryFunction) 
 */
public class TempDirectory {
 
    /**
     * Not owned by this object. TempAccess deletes it when the single-use scope ends, so it must
     * not be used afterwards.
     */
    private final File directory;

    
    /**
     * Package-private, so only code in this package creates instances.
     */
    TempDirectory(File directory) throws IOException {
        this.directory = directory;
    }
    

    public File file(){
        return directory;
    }

    /**
     * Creates a new child directory.
     *
     * @return The temp directory, never null
     * @throws IOException If the directory cannot be created.
     */
    public TempDirectory createChildDirectory() throws IOException {
        // Children get the same millisecond prefix and deleteOnExit, and are removed with the
        // parent when the scope ends.
        return new TempDirectory(TempAccess.createTempDirectoryAux(directory));
    }

    /**
     * Creates a new child file.
     *
     * @return The temp file, never null
     * @throws IOException If the file cannot be created.
     */
    public File createChildFile() throws IOException {
        return TempAccess.createTempFileAux(directory, "", "");
    }

    /**
     * Creates a new child file.
     *
     * @param ext The file's extension. Will be cleaned to avoid traversal attacks.
     * @return The temp file, never null
     * @throws IOException If the file cannot be created.
     */
    public File createChildFile(String ext) throws IOException {
        // Cleaning removes separators and "..", so the file stays directly in this directory.
        return TempAccess.createTempFileAux(directory, "", TempAccess.clean(ext));
    }
    
    /**
     * Creates a new child file.
     * 
     * @param prefix The file's prefix. Will be cleaned to avoid traversal attacks.
     * @param ext The file's extension. Will be cleaned to avoid traversal attacks.
     * @return The temp file, never null
     * @throws IOException If the file cannot be created.
     */
    public File createChildFile(String prefix, String ext) throws IOException {
        return TempAccess.createTempFileAux(directory, TempAccess.clean(prefix), TempAccess.clean(ext));
    }


    
}
