/*
 * Holds one stroke for DraftPaperDrawView.drawByData: r set to true selects the eraser paint, and
 * p, the point array handed to DraftDrawHelper.getPath, must be non-null or the stroke is skipped.
 */
package com.telnovan.myonline.view.draft;

public class PaperCardDrawPenData
{
    private boolean r;
    private int color;
    private Float[][] p;
    
    public int getColor()
    {
        return color;
    }
    
    public void setColor(int color)
    {
        this.color = color;
    }
    
    public boolean isR()
    {
        return r;
    }
    
    public void setR(boolean r)
    {
        this.r = r;
    }
    
    public Float[][] getP()
    {
        return p;
    }
    
    public void setP(Float[][] p)
    {
        this.p = p;
    }
}
