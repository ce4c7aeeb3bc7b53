/*
 * A fragment base over AbstractSupportFragment that lazily creates a main-looper handler holding
 * the fragment weakly and passing each message to onHandleMsg. onDestroy clears the handler's
 * queue and drops it.
 */
package com.belnoto.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnoto.core.swipe.AbstractSupportFragment;

import java.lang.ref.WeakReference;

public class IFragment extends AbstractSupportFragment
{

    private WeakHandler mWeakHandler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A null token clears every pending message, so none reaches onHandleMsg after
        // destruction; a later getHandler creates a new handler.
        if(mWeakHandler != null)
        {
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
    }

    /**
     * Synchronized so concurrent first calls create just one handler.
     */
    public final synchronized WeakHandler getHandler()
    {
        if(mWeakHandler == null)
        {
            mWeakHandler = new WeakHandler(this);
        }
        return mWeakHandler;
    }

    protected void onHandleMsg(Message msg)
    {
    }

    /**
     * Static with a WeakReference so queued messages do not keep the fragment in memory.
     */
    public static final class WeakHandler extends Handler
    {
        private WeakReference<IFragment> mRef;

        public WeakHandler(IFragment fragment)
        {
            super(Looper.getMainLooper());
            this.mRef = new WeakReference<>(fragment);
        }

        public IFragment get()
        {
            // Returns null once the fragment has been collected, and handleMessage then ignores
            // the message.
            return this.mRef != null && this.mRef.get() != null ? (IFragment) this.mRef.get() : null;
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            IFragment theFragment = this.get();
            if(theFragment != null)
            {
                theFragment.onHandleMsg(msg);
            }

        }
    }
}
