package app.mobile.banking.base.platform.response;

public class ApiResponse {
}
