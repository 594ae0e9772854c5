/*
 * Checked exception carrying no message, so its handler must describe the condition.
 */
package Exceptions;

public class UnabletoStopCMS extends Exception {
}
