package com.belnoto.core.arch.interfaces;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.belnoto.core.IBaseActivityHandler;

/**
 * MVP接口
 */
public interface BaseContract {
    /**
     * Base view definition.
     */
    interface View {
        IBaseActivityHandler getActivityHandler();
        /**
         * The fragment implementation returns getActivity(), which can be null when it is
         * detached.
         */
        FragmentActivity getFinalActivity();

        /**
         * All implementations share the one static dialog in RequestLoadingUtils, so any view's
         * finishLoading closes another's loading.
         */
        void showLoading();

        void finishLoading();

    }

    /**
     * The presenter passes itself in through setPresenter.
     */
    interface IControView<P> extends View {
        /**
         * Presenter 将自身传给View，用于打通Presenter对View的持有
         *
         * @param presenter The presenter of this mvps.
         */
        void setPresenter(P presenter);
    }

    /**
     * Base presenter definition.
     */
    public interface Presenter<V extends BaseContract.View> {
        /**
         * Attach a lifecycle to let presenter has the ability to manage the lifecycle the activity/fragment.
         */
        void attachLifecycle(Lifecycle lifecycle);

        /**
         * Detach the lifecycle when the activity/fragment is destroyed.
         */
        void detachLifecycle(Lifecycle lifecycle);

        /**
         * Get the view who this presenter controls.
         */
        V getView();

        /**
         * Get the lifecycle of the presenter attached.
         */
        Lifecycle getLifecycle();

        void detachView();

        void attachView(V view);

        boolean isViewAttached();

        IBaseActivityHandler getActivityHandler();

    }
}
