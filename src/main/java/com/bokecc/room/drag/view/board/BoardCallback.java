/*
 * Listener methods for board events: showing and hiding, page turns, document list loading,
 * selecting, closing and focusing documents, and drawing or scrolling toggles.
 */
package com.bokecc.room.drag.view.board;

import com.bokecc.room.drag.model.DocListBean;

public interface BoardCallback {

    void onBoardShow();

    void onBoardHide();

    void onPrevPage();

    void onNextPage();

    void onDocListLoaded(DocListBean docInfo);

    void onDocSelected(String docName, boolean isSchemeFile);

    void onDocClosed(String docId);

    void onDocFocused(String docId);

    void setDrawEnabled(boolean isEnable);

    void setScrollEnabled(boolean isEnable);
}
