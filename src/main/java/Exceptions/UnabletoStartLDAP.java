/*
 * Checked exception without message or cause, only its distinct type.
 */
package Exceptions;

public class UnabletoStartLDAP extends Exception {
}
