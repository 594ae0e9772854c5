/*
 * Checked exception with no members, so a handler must supply its own text.
 */
package Exceptions;

public class UnabletoAddObject extends Exception {
}
