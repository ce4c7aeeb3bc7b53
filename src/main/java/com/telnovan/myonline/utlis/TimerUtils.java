/*
 * Repeating counter that moves mTime by mBlankTime once every mBlankTime seconds and reports the
 * new value on the main thread. A java.util.Timer fires on its own thread and only posts an empty
 * message to a TimerHandler tied to the main looper. The handler changes mTime and calls the
 * listener, so counting and callbacks both happen on the main thread. setDown and setBlankTime
 * must be called before startTimer, because the interval is read when the timer is scheduled.
 */
package com.telnovan.myonline.utlis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {


    /**
     * 主线程计时Handler
     */
    private TimerHandler examTimerHandler;

    /**
     * VAR,倒计时类
     */
    private Timer mTimer;
    /**
     * VAR,当前计时器是否开启，默认false
     */
    private boolean mTimerFlag=false;

    /**
     * VAR,计时器间隔秒数，默认1s
     */
    private int mBlankTime=1;

    /**
     * The count has no bounds, so counting down goes below zero unless a caller stops it.
     */
    private int mTime;

    private TimerListener mTimerListener;

    //是否递减，默认false递増
    private boolean isDown=false;


    //静态内部类
    static class TimerHandler extends Handler {

        //持有外部类对象的弱引用。
        WeakReference<TimerUtils> timerUtilWeakReference;

        public TimerHandler(Looper looper, TimerUtils timerUtils) {
            super(looper);
            timerUtilWeakReference = new WeakReference<>(timerUtils);
        }

        @Override
        public void handleMessage(Message msg) {
           // The handler holds TimerUtils only weakly, so once the object has been collected,
           // ticks are ignored.
           TimerUtils mTimerUtils= timerUtilWeakReference.get();
            if (mTimerUtils!=null){
                if(mTimerUtils.isDown){
                    mTimerUtils.mTime-=mTimerUtils.mBlankTime;
                }else{

                    mTimerUtils.mTime+=mTimerUtils.mBlankTime;
                }
                if (mTimerUtils.mTimerListener!=null)
                    mTimerUtils.mTimerListener.onUpdate(mTimerUtils.mTime);
            }

        }
    }

    public interface TimerListener {
         void onUpdate(int time) ;
    }

    public void setTimerListener(TimerListener mTimerListener) {
        this.mTimerListener = mTimerListener;
    }


    public  TimerUtils() {
        examTimerHandler = new TimerHandler(Looper.getMainLooper(),this);
    }

    public void startTimer(){
            // Cancelling first means a restart never leaves two timers running, and it also
            // removes queued ticks from the old timer; mTimer is always null afterwards, so a new
            // Timer is created.
            cancel();
            mTimerFlag=true;
            if (mTimer==null)
                mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                   // 生成一个Message并发送消息
                   Message msg = new Message();
                    // Only the what value of the new Message is used, which is 0; the message
                    // object itself is never sent.
                    examTimerHandler.sendEmptyMessage(msg.what );
                }
            }, mBlankTime*1000, mBlankTime*1000);

    }

    /**
     * Sets the starting count first. Example: startTimer(60) after setDown(true) reports 59, 58
     * and so on, one per second.
     */
    public void startTimer(int mTime) {
        this.mTime = mTime;
         startTimer();
    }
    public boolean ismTimerFlag() {
        return mTimerFlag;
    }

    /**
     * 停止计时
     */
    public void stop() {
        // Resets mTime to 0 only while the timer is running; calling it when stopped has no
        // effect.
        if (mTimerFlag) {
            mTimerFlag=false;
            mTime = 0;
            cancel();
        }
    }


    public void cancel() {
        if (mTimer!=null){
            mTimer.cancel();
            examTimerHandler.removeCallbacksAndMessages(null);
            mTimer=null;
        }

    }

    /**
     * Reports the final value after stopping: 0 if the timer was running, otherwise the current
     * mTime.
     */
    public void stopCallBack(){
        stop();
        if (mTimerListener!=null){
            mTimerListener.onUpdate(mTime);
        }
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public void setBlankTime(int time) {
        mBlankTime = time;
    }


    /**
     * Formats a number of seconds as optional "Nday" and "H:" parts followed by zero-padded MM:SS.
     * Example: 3725 gives 0 days, 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 90061 gives
     * "1day1:01:01". The hour is not padded, and a null argument throws when it is unboxed.
     */
    public static String formatTime(Long time) {
        Integer ss = 1;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = time / dd;
        Long hour = (time - day * dd) / hh;
        Long minutes = (time - day * dd - hour * hh) / mi;
        Long second = (time - day * dd - hour * hh - minutes * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "day");
        }
        if (hour > 0) {
            sb.append(hour + ":");
        }

        if (minutes >= 0) {
            if(minutes<10){
                sb.append("0"+minutes + ":");
            }else{
                sb.append(minutes + ":");
            }
        }

        if (second >= 0) {
            if(second<10){
                sb.append("0" + second);
            }else{
                sb.append(second );
            }
        }
        return sb.toString();
    }

}
