// Stand-in for the platform: the exception that data access failures are reported with.
package ixrano.platform6.core.exception;

public class DaoException extends Exception {

    private static final long serialVersionUID = 1L;

    public DaoException(String message) {
        super(message);
    }

    public DaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
