/*
 * Checked, message-less exception; CandleUniversalAgent catches it from Utilities.LogStarter to
 * note a daemon that did not start.
 */
package Exceptions;

public class UnabletoStartAgent extends Exception {
}
