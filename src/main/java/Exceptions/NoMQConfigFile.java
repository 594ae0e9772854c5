/*
 * Checked exception without fields, so callers can tell it apart only by catching this type.
 */
package Exceptions;

public class NoMQConfigFile extends Exception {
}
