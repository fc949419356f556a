package http;

/**
 * Receives the outcome of ApiClient.requestNetHandle on the main thread: the body on success, an
 * error text on failure.
 */
public interface ResultListener {

    void onSuccess(String result);

    void onFailure(String msg);
}
