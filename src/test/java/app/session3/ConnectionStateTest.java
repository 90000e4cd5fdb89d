/*
 * Checks the rules of the shared ConnectionState object: here an UNKNOWN status does not replace
 * the current one, and a later CONNECTION_ERROR does not replace a PINNING_ERROR.
 */
package app.session3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStateTest {

    @Test
    public void unknownIsIgnoredAndPinningErrorOutranksConnectionError() {
        // The object is a single shared instance, so the test first sets a known state before
        // checking what overrides it.
        ConnectionState state = ConnectionState.INSTANCE;
        state.setState(ConnectionStatus.CONNECTION_ERROR);
        state.setState(ConnectionStatus.UNKNOWN);
        assertEquals(ConnectionStatus.CONNECTION_ERROR, state.getCurrentState());
        state.setState(ConnectionStatus.PINNING_ERROR);
        state.setState(ConnectionStatus.CONNECTION_ERROR);
        assertEquals(ConnectionStatus.PINNING_ERROR, state.getCurrentState());
    }
}
