package com.telnovan.myonline.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telnovan.myonline.repository.request.ServerResponse;

/**
 * A screen's view model: state carries the server responses that BaseActivity observes.
 */
public class BaseViewModel extends ViewModel {
    public final MutableLiveData<ServerResponse> state = new MutableLiveData<>();
}
