/*
 * Checked exception that keeps only the message passed to Exception's constructor.
 */
package Exceptions;

public class UnabletoKillProcess extends Exception {
    public UnabletoKillProcess(String message) {
        super(message);
    }
}
