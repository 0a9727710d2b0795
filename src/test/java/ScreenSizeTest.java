/*
 * Starts the MIDlet on the default device while collecting the message of every exception logged
 * through MicroEmulator's Logger. The test passes once the refusal message naming 176x220 and
 * 240x320 appears within 5 s.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.log.Logger;

/** On MicroEmulator's default 176x220 device the MIDlet refuses to start. */
public class ScreenSizeTest extends Emulator
{
    @Test
    public void other_screen_size_is_refused() throws Exception
    {
        Vector errors = new Vector();
        Logger.addAppender(event -> {
            if (event.getThrowable() != null) errors.addElement(event.getThrowable().getMessage());
        });
        start(null);
        wait_for("the refusal", () -> errors.contains(
            "Unsupported screen resolution - 176x220 (must be 240x320)"));
    }
}
