/*
 * Checked exception with no message; CandleUniversalAgent.StartAgent throws it when this
 * instance's agent process is still running.
 */
package Exceptions;

public class AlreadyStarted extends Exception {
}
