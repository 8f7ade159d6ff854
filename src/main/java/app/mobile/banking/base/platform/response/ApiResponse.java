package app.mobile.banking.base.platform.response;

/**
 * The data of a JSON API answer, read as the expected type.
 */
public class ApiResponse<T> {

    private final T data;

    public ApiResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{data=" + data + "}";
    }
}
