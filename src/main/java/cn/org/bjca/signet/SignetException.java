package cn.org.bjca.signet;

/** A failure of the signing service or of the client's key work; the message is shown to the user. */
public class SignetException extends RuntimeException {
    /**
     * Stays 0 unless the (int, String) constructor is used.
     */
    private int code;

    public SignetException(String message) {
        super(message);
    }

    public SignetException(Exception cause) {
        // cause must not be null. The message is the cause's own and may be null.
        super(cause.getMessage(), cause);
    }

    public SignetException(int code, String message) {
        super(message);
        this.code = code;
    }
}
