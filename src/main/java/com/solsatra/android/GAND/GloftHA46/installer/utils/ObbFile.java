/*
 * Immutable pair naming an OBB archive's file and its folder. Both strings are stored as passed,
 * so either may be null and neither is checked.
 */
package com.solsatra.android.GAND.GloftHA46.installer.utils;

/**
 * An OBB archive: its file name and its folder relative to the data folder.
 */
public class ObbFile {
    private final String fileName;
    private final String folder;

    public ObbFile(String fileName, String folder) {
        this.fileName = fileName;
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolder() {
        return folder;
    }
}
