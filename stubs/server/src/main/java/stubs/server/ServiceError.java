/*
 * Part of the local stand-in server (stubs/server): an error answer, {"code", "error", "message"},
 * with its HTTP status (200 keeps the app backend's envelope: code 1).
 */
package stubs.server;

final class ServiceError extends RuntimeException {
    final int status;
    final String code;

    ServiceError(String code, String message) {
        this(200, code, message);
    }

    ServiceError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
