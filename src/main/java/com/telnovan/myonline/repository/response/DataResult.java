/*
 * Carries one answer from a data source to its caller: setResult stores the entity and server
 * state, then at once hands this object to the Result given at construction.
 */
package com.telnovan.myonline.repository.response;

import com.telnovan.myonline.repository.request.ServerResponse;

/**
 * A request's result with its server state; setResult hands both to the caller's Result.
 */
public class DataResult<T> {
    private final Result<T> mResult;
    private T mEntity;
    private ServerResponse mResponse;

    public DataResult(Result<T> result) {
        mResult = result;
    }

    public void setResult(T entity, ServerResponse response) {
        mEntity = entity;
        mResponse = response;
        // Called last so onResult can already read both values; a second setResult overwrites them
        // and calls back again.
        mResult.onResult(this);
    }

    public T getResult() {
        return mEntity;
    }

    public ServerResponse getResponse() {
        return mResponse;
    }

    public interface Result<T> {
        void onResult(DataResult<T> dataResult);
    }
}
