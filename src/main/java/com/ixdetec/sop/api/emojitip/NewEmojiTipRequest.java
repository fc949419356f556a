/*
 * Fetches the new-emoji tip from "/checkpackage/new" through BaseRequest.request, with
 * NewEmojiTipCallback receiving the response. That callback calls parseResponse to build an
 * ApiResult holding the code, the message and the parsed data, then calls hasEmojiTip to decide
 * success.
 */
package com.ixdetec.sop.api.emojitip;

import com.ixdetec.sop.api.client.BaseRequest;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.ResponseInfo;
import com.ixdetec.sop.api.models.open.modelinfos.NewEmojiTip;

import org.json.JSONException;
import org.json.JSONObject;

public class NewEmojiTipRequest extends BaseRequest {

    /**
     * 查询最新表情数量
     *
     * @param callback 获取的结果
     */
    public void fetchNewEmojiTip(ResultCallback<NewEmojiTip> callback) {

        request("/checkpackage/new", new NewEmojiTipCallback(this, callback));
    }

    /**
     * Returns false only when the parsed data is null; code and message are never checked.
     */
    Boolean hasEmojiTip(ApiResult<NewEmojiTip> response) {

        if (response.getData() == null) {
            return false;
        } else {
            return true;
        }
    }

    ApiResult<NewEmojiTip> parseResponse(ResponseInfo info) throws JSONException {

        ApiResult<NewEmojiTip> response = new ApiResult<>();
        response.setCode(info.getCode());
        response.setMessage(info.getMessage());

        JSONObject jsonObject = new JSONObject(info.getBody());

        JSONObject dataInfo;
        // isNull is true for both a missing key and an explicit JSON null, so either case gives
        // null data instead of a JSONException.
        if (!jsonObject.isNull("data")) {
            dataInfo = jsonObject.getJSONObject("data");
        } else {
            dataInfo = null;
        }

        response.setData(parseEmojiTip(dataInfo));


        return response;
    }

    private NewEmojiTip parseEmojiTip(JSONObject data) throws JSONException {

        NewEmojiTip newEmojiTip;

        if (data == null) {
            newEmojiTip = null;
        } else {
            newEmojiTip = new NewEmojiTip();
            // getInt and getString throw JSONException when a key is missing or its value cannot
            // be converted, which fails the whole parse.
            newEmojiTip.setNewEmojiCount(data.getInt("newEmojiCount"));
            newEmojiTip.setNewEmojiCountTimestamp(data.getString("newEmojiCountTimestamp"));
        }


        return newEmojiTip;
    }

}
