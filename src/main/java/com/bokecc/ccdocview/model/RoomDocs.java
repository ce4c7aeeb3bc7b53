package com.bokecc.ccdocview.model;

import java.util.ArrayList;

/**
 * The docs of a room as RoomDocParser reads them: the picture host, the converted docs and the
 * ones still converting.
 */
public class RoomDocs {
    private String imgHost;
    private ArrayList<DocInfo> doneDocs;
    private ArrayList<DocInfo> undoneDocs;

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public void setDoneDocs(ArrayList<DocInfo> doneDocs) {
        this.doneDocs = doneDocs;
    }

    public void setUndoneDocs(ArrayList<DocInfo> undoneDocs) {
        this.undoneDocs = undoneDocs;
    }
}
