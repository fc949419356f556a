/*
 * One HTTP exchange as BaseRequest built it: status code, reason phrase and the body decoded as
 * UTF-8. All three are set once in the constructor and only read afterwards.
 */
package com.ixdetec.sop.api.models;

public class ResponseInfo {

    private int code;
    private String message;
    private String body;

    public ResponseInfo(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
