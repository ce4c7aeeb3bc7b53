/*
 * Plain holder pairing an index and a clear flag with one PaperCardDrawPenData stroke; it has
 * getters and setters and no logic of its own.
 */
package com.telnovan.myonline.view.draft;

public class PaperCardDrawData
{
    private int index;
    private PaperCardDrawPenData detail;
    private boolean isClear;
    
    public int getIndex()
    {
        return index;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public PaperCardDrawPenData getDetail()
    {
        return detail;
    }
    
    public void setDetail(PaperCardDrawPenData detail)
    {
        this.detail = detail;
    }
    
    public boolean isClear()
    {
        return isClear;
    }
    
    public void setClear(boolean clear)
    {
        isClear = clear;
    }
}
