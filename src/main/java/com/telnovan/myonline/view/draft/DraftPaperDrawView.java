/*
 * Lets the user draw and erase strokes by touch on an offscreen bitmap that onDraw paints, with
 * the live stroke drawn over it until the finger lifts. Each finished stroke is kept three ways:
 * as a Path in savePath, with a copy of its paint in pathPaints, and as a PathBean of points
 * scaled to a 1000 x 500 grid in PathBeanList, which reDraw can turn back into paths at the
 * current size. undo and redo move paths between savePath and rebackPath and rebuild the bitmap by
 * replaying savePath. The bitmap is built only once the view has a size, so reDraw and drawByData
 * draw nothing before then.
 */
package com.telnovan.myonline.view.draft;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftPaperDrawView extends View
{
    
    /**
     * Stroke being drawn now; onDraw paints it above the bitmap until ACTION_UP commits it to
     * mBitmap and resets it.
     */
    private Path mPath;
    /**
     * Draws into mBitmap; it stays null until the first pre-draw pass builds the bitmap, so most
     * drawing steps check it first or create one.
     */
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private int pagerNumber;
    private boolean enable = true;
    /**
     * Finished strokes in drawing order; undo takes from the end and redo appends, and rebuilds
     * replay them in this order.
     */
    private List<Path> savePath = new ArrayList<>();
    /**
     * Undone strokes, newest at the end, which redo takes first.
     */
    private List<Path> rebackPath = new ArrayList<>();
    /**
     * A copy of the paint each stroke was drawn with, keyed by the Path instance.
     */
    private Map<Path, Paint> pathPaints = new HashMap<>();
    // The PathBean each stroke of savePath stands for in PathBeanList, so undo and redo keep the
    // two in step. Strokes from drawByData have none.
    private Map<Path, PathBean> pathBeans = new HashMap<>();
    
    public List<Path> getSavePath()
    {
        return savePath;
    }
    
    /**
     * True only between the first ACTION_MOVE of a gesture and its ACTION_UP; onDraw uses it to
     * show the eraser tip only while dragging.
     */
    private boolean isMove = false;
    
    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }
    
    /**
     * Supplies the current pen mode, paints and sizes, read on every touch event and draw.
     */
    DraftDrawHelper draftDrawHelper;
    
    public DraftDrawHelper getDraftDrawHelper()
    {
        return draftDrawHelper;
    }
    
    public DraftPaperDrawView(Context context, int pagerNumber, DraftDrawHelper draftDrawHelper)
    {
        super(context);
        this.draftDrawHelper = draftDrawHelper;
        this.pagerNumber = pagerNumber;
        init();
    }
    
    /**
     * Inflation constructor; it builds its own DraftDrawHelper because none can be passed from
     * XML.
     */
    public DraftPaperDrawView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.draftDrawHelper = new DraftDrawHelper(context);
        this.pagerNumber = pagerNumber;
        init();
    }
    
    private float mX;
    private float mY;
    
    /**
     * Raw touch points of the gesture in progress, one {x, y} per event, turned into a PathBean
     * and cleared on ACTION_UP.
     */
    List<Float[]> mRequestPath = new ArrayList<>();
    
    /**
     * Point-data form of the strokes, kept in step with savePath by undo, redo, reDraw and
     * ACTION_UP.
     */
    List<PathBean> PathBeanList = new ArrayList<>();
    
    private void init()
    {
        mPath = new Path();
        mRequestPath = new ArrayList<>();
        // Waits for the first draw pass, after layout, because getWidth and getHeight are 0 before
        // then and the bitmap needs a size.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removed at once so the bitmap is built on the first frame only, not before every
                // frame.
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (mViewWidth == 0 || mViewHeight == 0)
                {
                    mViewWidth = getWidth();
                    mViewHeight = getHeight();
                }
                createBitmap(mViewWidth, mViewHeight);
                
                // Returning true lets this frame draw.
                return true;
            }
        });
    }
    
    private int mViewWidth, mViewHeight;
    
    private void createBitmap(int mViewWidth, int mViewHeight)
    {
        // Bitmap.createBitmap rejects a zero or negative size, so nothing is built and mCanvas
        // stays null.
        if (mViewHeight <= 0 || mViewWidth <= 0)
        {
            return;
        }
        // An existing bitmap is kept, so a later call with another size does not resize it.
        if (mBitmap == null)
        {
            this.mViewHeight = mViewHeight;
            this.mViewWidth = mViewWidth;
            try
            {
                mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight,
                        Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mBitmap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Before the bitmap exists nothing is drawn, not even the live stroke.
        if (canvas != null && mBitmap != null)
        {
            canvas.drawBitmap(mBitmap, 0, 0, null);
            // In eraser mode mPath holds only a moveTo, so this line shows nothing; the erasing is
            // already in the bitmap.
            canvas.drawPath(mPath, draftDrawHelper.getCurrentPaint());
            // 2: 橡皮擦模式，移动时显示笔尖
            if (draftDrawHelper.getCurrentPenMode() == 2 && isMove)
            {
                canvas.drawCircle(mX, mY, 20,
                        draftDrawHelper.getmPenTipPaint());
            }
        }
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Keeps a scrolling parent from intercepting the gesture once it has begun.
        getParent().requestDisallowInterceptTouchEvent(true);
        // getAction is not masked, so a second finger's pointer-down and pointer-up events match
        // no case below, though their points are still recorded.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        Float[] position = {x, y};
        // Every event of the gesture, down, move and up alike, adds its point here.
        mRequestPath.add(position);
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                mX = event.getX();
                mY = event.getY();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                // 1: 画笔模式，2: 橡皮擦模式
                if (draftDrawHelper.getCurrentPenMode() == 1)
                {
                    float px = event.getX();
                    float py = event.getY();
                    // Curves to the midpoint of the last and new points with the last point as
                    // control, which smooths the line; last (100, 100) and new (120, 140) give a
                    // curve ending at (110, 120).
                    mPath.quadTo(mX, mY, (mX + px) / 2, (mY + py) / 2);
                    mX = px;
                    mY = py;
                }
                else if (draftDrawHelper.getCurrentPenMode() == 2 && mCanvas != null)
                {
                    // The eraser cuts straight into the bitmap during the drag, a line joining the
                    // points plus a disc of eraser width at each, so fast moves leave no gaps.
                    mCanvas.drawLine(mX, mY, x, y, draftDrawHelper.getCurrentPaint());
                    mCanvas.drawCircle(x, y, draftDrawHelper.getEraserWidth(),
                            draftDrawHelper.getCurrentPaint());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCanvas != null)
                {
                    // Commits the stroke to the bitmap before mPath is reset.
                    mCanvas.drawPath(mPath, draftDrawHelper.getCurrentPaint());
                }
                // A copy is kept because mPath is reused for the next stroke.
                Path path = new Path();
                path.addPath(mPath);
                savePath.add(path);
                // The paint is copied so later changes to the helper's paint do not alter how undo
                // and redo redraw this stroke.
                pathPaints.put(path, new Paint(draftDrawHelper.getCurrentPaint()));
                mPath.reset();
                isMove = false;
                List<Float[]> requestPath = new ArrayList<>();
                Float[][] allRequest = new Float[mRequestPath.size()][2];
                // 坐标归一化到 1000 x 500
                for (int i = 0; i < allRequest.length; i++)
                {
                    allRequest[i] = mRequestPath.get(i);
                    if (allRequest[i] != null)
                    {
                        // On an 800 x 400 view, touch (400, 100) becomes (400 * 1000 / 800, 100 *
                        // 500 / 400) = (500, 125); the arrays are the ones held in mRequestPath,
                        // changed in place.
                        allRequest[i][0] = allRequest[i][0] * 1000 / mViewWidth;
                        allRequest[i][1] = allRequest[i][1] * 500 / mViewHeight;
                    }
                }
                // Mode, sizes and colour are read from the helper at the moment the finger lifts.
                PathBean pathBean = new PathBean(allRequest, draftDrawHelper.getCurrentPenMode(),
                        draftDrawHelper.getPaintSize(), draftDrawHelper.getEraserPaintSize(), draftDrawHelper.getPaintColor());
                PathBeanList.add(pathBean);
                pathBeans.put(path, pathBean);
                // Cleared for the next gesture; allRequest still holds the arrays.
                mRequestPath.clear();
        
                break;
        }
        invalidate();
        mX = x;
        mY = y;
        return true;
    }
    
    
    public List<PathBean> getPathBeanList()
    {
        return PathBeanList;
    }
    
    /**
     * Replaces PathBeanList with the given strokes even before layout, but draws them only once
     * the view has a size; each is scaled back from the 1000 x 500 grid, drawn over what the
     * bitmap already holds, and added to savePath with its paint.
     */
    public void reDraw(List<PathBean> drawPaperPojos)
    {
        PathBeanList.clear();
        if (drawPaperPojos != null)
        {
            PathBeanList.addAll(drawPaperPojos);
        }
        if (mViewWidth == 0 || mViewHeight == 0)
        {
            return;
        }
        if (drawPaperPojos == null)
        {
            return;
        }
        if (mCanvas == null)
        {
            mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mBitmap);
        }
        for (int i = 0; i < drawPaperPojos.size(); i++)
        {
            PathBean data = drawPaperPojos.get(i);
            Path path = getPath(data.getmRequestPath());
            if (path == null)
            {
                break;
            }
            // The helper's sizes and colour are set from the bean before its paint is read, so
            // each stroke is drawn with its own settings.
            draftDrawHelper.setPaintSize(data.getPaintSize());
            draftDrawHelper.setEraserPaintSize(data.getEraserPaintSize());
            draftDrawHelper.setPaintColor(data.getPenColor());
            // Mode 2 is the eraser; any other mode draws with the pen paint.
            if (data.getPenModel() == 2)
            {
                mCanvas.drawPath(path, draftDrawHelper.getmEraserPaint());
                pathPaints.put(path, new Paint(draftDrawHelper.getmEraserPaint()));
            }
            else
            {
                mCanvas.drawPath(path, draftDrawHelper.getmPenPaint());
                pathPaints.put(path, new Paint(draftDrawHelper.getmPenPaint()));
            }
            // Kept as a saved stroke, so undo and redo rebuild it.
            savePath.add(path);
            pathBeans.put(path, data);
        }
        invalidate();
    }
    
    /**
     * Reverses the ACTION_UP scaling, joining points with straight lines rather than curves: on an
     * 800 x 400 view (500, 125) maps back to (400, 100), cut to whole pixels. A null or empty
     * array gives an empty Path, never null.
     */
    private Path getPath(Float[][] allRequest)
    {
        Path path = new Path();
        if (allRequest != null && allRequest.length > 0)
        {
            for (int i = 0; i < allRequest.length; i++)
            {
                if (i == 0)
                {
                    path.moveTo((int) (allRequest[i][0] * mViewWidth / 1000), (int) (allRequest[i][1] * mViewHeight / 500));
                }
                else
                {
                    path.lineTo((int) (allRequest[i][0] * mViewWidth / 1000), (int) (allRequest[i][1] * mViewHeight / 500));
                }
            }
        }
        return path;
    }
    
    /**
     * Draws one stroke whose points DraftDrawHelper.getPath scales to the view, with r choosing
     * the eraser paint; the stroke joins savePath and pathPaints but gets no PathBean, so
     * PathBeanList does not list it.
     */
    public void drawByData(PaperCardDrawPenData data)
    {
        if (mViewWidth == 0 || mViewHeight == 0)
        {
            return;
        }
        if (data == null)
        {
            return;
        }
        if (data.getP() == null)
        {
            return;
        }
        Path path = draftDrawHelper.getPath(data.getP(), mViewWidth, mViewHeight);
        if (path == null)// 跳过空线条
        {
            return;
        }
        if (mCanvas == null)
        {
            mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mBitmap);
        }
        if (data.isR())
        {
            mCanvas.drawPath(path, draftDrawHelper.getmEraserPaint());
            pathPaints.put(path, new Paint(draftDrawHelper.getmEraserPaint()));
        }
        else
        {
            mCanvas.drawPath(path, draftDrawHelper.getmPenPaint());
            pathPaints.put(path, new Paint(draftDrawHelper.getmPenPaint()));
        }
        savePath.add(path);
        
        invalidate();
    }
    
    
    /**
     * Moves the most recently undone stroke (and its PathBean) back and rebuilds the bitmap from all
     * saved strokes with the paint each was drawn with.
     */
    public void redo()
    {
        if (rebackPath == null || rebackPath.size() <= 0)
        {
            return;
        }
        // Rebuilt from scratch: a blank bitmap is filled by replaying savePath in order, so an
        // eraser stroke removes only marks of strokes before it.
        mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        if (mBitmap != null)
        {
            mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        else
        {
            mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        }
        mCanvas.setBitmap(mBitmap);
        Path redoPath = rebackPath.get(rebackPath.size() - 1);
        savePath.add(redoPath);
        rebackPath.remove(redoPath);
        // Strokes from drawByData have no bean, so only savePath changes for them.
        if (pathBeans.containsKey(redoPath))
        {
            PathBeanList.add(pathBeans.get(redoPath));
        }
        for (Path path : savePath)
        {
            mCanvas.drawPath(path, getStrokePaint(path));
        }
        invalidate();
    }
    
    
    /**
     * Starts a blank bitmap, moves the last saved stroke to rebackPath, drops its PathBean from
     * PathBeanList and redraws the remaining
     * strokes with the paint each was drawn with. Eraser marks made during ACTION_MOVE are not in savePath, so
     * they do not survive the rebuild.
     */
    public void undo()
    {
        if (savePath.size() > 0)
        {
            mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            if (mBitmap != null)
            {
                mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            else
            {
                mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
            }
            mCanvas.setBitmap(mBitmap);
            Path remove = savePath.remove(savePath.size() - 1);
            rebackPath.add(remove);
            // A stroke with no bean passes null here, and remove(null) takes out only a null
            // entry, if the list holds one.
            PathBeanList.remove(pathBeans.get(remove));
            for (int i = 0; i < savePath.size(); i++)
            {
                Path path = savePath.get(i);
                mCanvas.drawPath(path, getStrokePaint(path));
            }
            invalidate();
        }
    }
    
    /**
     * Falls back to the helper's current paint for a stroke with no stored copy.
     */
    private Paint getStrokePaint(Path path)
    {
        Paint paint = pathPaints.get(path);
        return paint != null ? paint : draftDrawHelper.getCurrentPaint();
    }
    
    public void clearDraft()
    {
        clear();
    }
    
    /**
     * 单纯的清空
     */
    public void clear()
    {
        // Erases every pixel of the bitmap but keeps savePath, rebackPath and PathBeanList, so a
        // later undo or redo brings the saved strokes back.
        if (mCanvas != null)
        {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(paint);
            invalidate();
        }
    }
    
}
