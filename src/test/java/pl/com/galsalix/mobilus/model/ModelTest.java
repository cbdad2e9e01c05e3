/*
 * Plain JUnit tests of how the model reads server data. State.fromEvent turns a protobuf Event
 * into a Reading or an Error, depending on its event number. Action parses command strings, clamps
 * values when printing them and survives Java serialization. Several code tables map strings, ints
 * or bytes to enum constants, returning null or a fallback for codes they do not know.
 */
package pl.com.galsalix.mobilus.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import pl.com.galsalix.mobilus.model.communication.MessageStatus;
import pl.com.galsalix.mobilus.model.communication.MessageType;
import pl.com.galsalix.mobilus.model.communication.MobilusModel;
import pl.com.galsalix.mobilus.model.objects.DeviceType;

public class ModelTest {

    /**
     * Every event built here has device id 11, so only the event number and the value change from
     * case to case.
     */
    private static MobilusModel.Event event(int number, String value) {
        return MobilusModel.Event.newBuilder().setEventNumber(number).setDeviceId(11).setValue(value).build();
    }

    @Test
    public void eventsBecomeStates() {
        // Event 7 with "45%:30$" becomes a working MOVE reading with position 45 and lean 30.
        Reading working = (Reading) State.fromEvent(event(7, "45%:30$"));
        assertTrue(working.isWorking());
        assertEquals(11, working.getId());
        assertSame(Action.MOVE, working.getAction());
        assertEquals(45, working.getPosition());
        assertEquals(30, working.getLean());

        // Event 8 with "DOWN" gives a reading that is not working, with position 0 and lean -1,
        // because the value has no lean part.
        Reading down = (Reading) State.fromEvent(event(8, "DOWN"));
        assertFalse(down.isWorking());
        assertEquals(0, down.getPosition());
        assertEquals(-1, down.getLean());

        // Event 9 gives an Error, and the lower-case "obstacle" still maps to OBSTACLE.
        Error error = (Error) State.fromEvent(event(9, "obstacle"));
        assertFalse(error.isWorking());
        assertSame(ErrorType.OBSTACLE, error.getErrorType());

        // null is returned for an unknown event number (5), for a value that cannot be parsed, for
        // an event with no device id, and for a null event.
        assertNull(State.fromEvent(event(5, "UP")));
        assertNull(State.fromEvent(event(7, "SIDEWAYS")));
        assertNull(State.fromEvent(MobilusModel.Event.newBuilder().setEventNumber(7).setValue("UP").build()));
        assertNull(State.fromEvent(null));
    }

    @Test
    public void actionRules() throws Exception {
        // Parsing ignores case. A "%" suffix means MOVE and a "$" suffix means LEAN, while a bare
        // number or an empty string gives null.
        assertSame(Action.UP, Action.fromString("up"));
        assertSame(Action.INFO, Action.fromString("INFO"));
        assertSame(Action.MOVE, Action.fromString("10%"));
        assertSame(Action.LEAN, Action.fromString("10$"));
        assertNull(Action.fromString(""));
        assertNull(Action.fromString("10"));
        assertEquals("STOP", Action.STOP.toString());
        // Printed values are clamped to 0..100, and the boolean picks "$" over "%": 150 prints as
        // "100%" and -5 as a lean prints as "0$".
        assertEquals("100%", new Action(150, false).toString());
        assertEquals("0$", new Action(-5, true).toString());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new Action(50, false));
        out.flush();
        assertEquals("50%", new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject().toString());
    }

    @Test
    public void codeTables() {
        // A null error string maps to UNKNOWN, not to null.
        assertSame(ErrorType.UNKNOWN, ErrorType.fromString(null));
        assertSame(RemoteAccessState.CONNECTED, RemoteAccessState.fromString("on_connected"));
        // Only exact codes match: "on_connected" is known and "ON" is not.
        assertNull(RemoteAccessState.fromString("ON"));
        assertSame(WifiState.CLIENT, WifiState.fromValue(2));
        assertNull(WifiState.fromValue(3));
        assertSame(DeviceType.SENSO_Z, DeviceType.fromValue(9));
        assertNull(DeviceType.fromValue(0));
        // Demo mode counts as connected.
        assertTrue(ConnectionStatus.DEMO_MODE.isConnected());
        assertFalse(ConnectionStatus.NO_CONNECTION.isConnected());
        assertSame(MessageType.UPDATE_DEVICE_PLACE_RESPONSE, MessageType.fromValue((byte) 19));
        assertNull(MessageType.fromValue((byte) 38));
        // Byte -1 is TIMEOUT and byte 7 maps to ERROR, while 38 has no MessageType at all.
        assertSame(MessageStatus.TIMEOUT, MessageStatus.fromValue((byte) -1));
        assertSame(MessageStatus.ERROR, MessageStatus.fromValue((byte) 7));
    }
}
