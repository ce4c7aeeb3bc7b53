/*
 * Holds one stroke as DraftPaperDrawView records it on finger lift and replays it in reDraw: its
 * points on a 1000 x 500 grid plus the pen mode, sizes and colour it was drawn with.
 */
package com.telnovan.myonline.view.draft;

public class PathBean {
    /**
     * One {x, y} pair per touch event; points inside the view fall in 0 to 1000 for x and 0 to 500
     * for y.
     */
    private Float[][] mRequestPath;
    /**
     * reDraw treats 2 as the eraser; any other value draws with the pen paint.
     */
    private int penModel;
    private int paintSize;
    private int eraserPaintSize;

    private int penColor;

    public Float[][] getmRequestPath() {
        return mRequestPath;
    }

    public void setmRequestPath(Float[][] mRequestPath) {
        this.mRequestPath = mRequestPath;
    }

    public int getPenModel() {
        return penModel;
    }

    public void setPenModel(int penModel) {
        this.penModel = penModel;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    /**
     * Argument order is paintSize, then eraserPaintSize.
     */
    public PathBean(Float[][] mRequestPath, int penModel, int paintSize, int eraserPaintSize, int penColor) {
        this.mRequestPath = mRequestPath;
        this.penModel = penModel;
        this.eraserPaintSize = eraserPaintSize;
        this.paintSize = paintSize;
        this.penColor = penColor;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public int getEraserPaintSize() {
        return eraserPaintSize;
    }

    public void setEraserPaintSize(int eraserPaintSize) {
        this.eraserPaintSize = eraserPaintSize;
    }
}
