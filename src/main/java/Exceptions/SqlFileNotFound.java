/*
 * Checked exception whose only state is the message handed to Exception's constructor.
 */
package Exceptions;

public class SqlFileNotFound extends Exception {
    public SqlFileNotFound(String message) {
        super(message);
    }
}
