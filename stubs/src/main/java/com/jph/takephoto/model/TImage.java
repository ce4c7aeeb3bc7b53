// Stand-in for com.jph.takephoto.model.TImage (TakePhoto, not served): an image file and, once
// compressed, the path of its compressed copy.
package com.jph.takephoto.model;

public class TImage {

    public enum FromType {
        OTHER
    }

    private final String originalPath;
    private String compressPath;

    private TImage(String path) {
        this.originalPath = path;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
