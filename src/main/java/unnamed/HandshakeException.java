/*
 * A package-private class with no state and only a no-argument constructor.
 */
package unnamed;

class HandshakeException {
    HandshakeException() {
    }
}
