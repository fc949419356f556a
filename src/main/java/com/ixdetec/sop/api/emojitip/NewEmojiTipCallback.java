/*
 * Turns a raw RequestCallback response into a typed ResultCallback outcome. onResponse asks the
 * owning NewEmojiTipRequest to parse the response and check it, then reports success or an error.
 */
package com.ixdetec.sop.api.emojitip;

import com.ixdetec.sop.api.client.RequestCallback;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.ResponseInfo;
import com.ixdetec.sop.api.models.open.modelinfos.NewEmojiTip;

import org.json.JSONException;

class NewEmojiTipCallback implements RequestCallback {

    final NewEmojiTipRequest request;
    final ResultCallback callback;

    NewEmojiTipCallback(NewEmojiTipRequest request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseInfo info) {
        try {
            ApiResult<NewEmojiTip> response = request.parseResponse(info);

            // A parsed result whose data is null goes to onError, so onSuccess only receives a
            // non-null NewEmojiTip.
            if (request.hasEmojiTip(response)) {
                callback.onSuccess(response);
            } else {
                callback.onError(new Exception("response is empty or not right"));
            }
        } catch (JSONException e) {
            callback.onError(e);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Transport failures are passed on unchanged.
        callback.onError(e);
    }
}
