package com.ixdatro.base.http.result;

/**
 * The JSON envelope every backend call answers with: {"code":"success","message":"","result":...}.
 * Besides the three JSON fields it keeps the raw response text and how the call ended.
 */
public class MulaResult<T> {
    /**
     * The code of a successful answer.
     */
    public static final String CODE_SUCCESS = "success";
    /**
     * The code the backend answers with when the login is no longer valid.
     */
    public static final String CODE_TOKEN_EXPIRED = "401";

    public enum Status {
        /** The backend answered with the success code. */
        SUCCESS,
        /** The backend answered with another code; its message tells why. */
        FAILURE,
        /** The backend could not be reached. */
        ERROR_NET,
        /** Any other fault: an HTTP error status or an unreadable answer. */
        ERROR_OTHER
    }

    private String code;
    private String message;
    private T result;

    private transient String jsonStr;
    private transient Status status;

    public MulaResult() {
    }

    /**
     * A result for a call that got no readable envelope.
     */
    public static <T> MulaResult<T> error(Status status, String message) {
        MulaResult<T> result = new MulaResult<>();
        result.status = status;
        result.message = message;
        return result;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public boolean isTokenExpired() {
        return CODE_TOKEN_EXPIRED.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * The response body exactly as received, so callers can read fields the result type drops.
     */
    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
