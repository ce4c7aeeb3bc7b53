// Stand-in for com.jph.takephoto.compress.CompressConfig (TakePhoto, not served): the longest side
// an image keeps, and the size limit in bytes of JPEG quality compression when that is enabled.
package com.jph.takephoto.compress;

public class CompressConfig {

    int maxPixel = 1200;
    int maxSize = 100 * 1024;
    boolean enableQualityCompress = true;

    private CompressConfig() {
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder enableQualityCompress(boolean enable) {
            config.enableQualityCompress = enable;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
