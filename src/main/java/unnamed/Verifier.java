/*
 * Checks a signature over a message and reports failure by throwing.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface Verifier {
    void verify(byte[] signature, byte[] message) throws GeneralSecurityException;
}
