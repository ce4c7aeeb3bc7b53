// Stand-in for com.jph.takephoto.compress.CompressImage (TakePhoto, not served).
package com.jph.takephoto.compress;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

public interface CompressImage {

    void compress();

    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
