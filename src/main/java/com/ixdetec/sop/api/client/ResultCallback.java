/*
 * Gets a parsed ApiResult whose data has type T, or the error that stopped the request.
 */
package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.ApiResult;

public interface ResultCallback<T> {

    void onSuccess(ApiResult<T> result);

    void onError(Throwable e);
}
