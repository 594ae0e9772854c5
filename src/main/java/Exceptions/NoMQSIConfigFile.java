/*
 * Checked exception with no message; a caller must catch or declare it.
 */
package Exceptions;

public class NoMQSIConfigFile extends Exception {
}
