/*
 * Gets one call per BaseRequest.request: either the response or the exception.
 */
package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.ResponseInfo;

public interface RequestCallback {

    void onResponse(ResponseInfo info);

    void onFailure(Throwable e);
}
