/*
 * Checked exception that carries no message or cause, only its type.
 */
package Exceptions;

public class CMSNameNotFound extends Exception {
}
