/*
 * Starts the MIDlet Main inside MicroEmulator's headless runner and gives tests static handles on
 * it. start runs Main with in-memory record stores and the system class loader. When a device is
 * given, it polls until Main is the current MIDlet and something is displayed, then stores that
 * MIDlet and its ScreenCanvas in the shared static fields. keys, pixel and wait_for then drive and
 * observe that canvas, and field opens private members for reflection.
 */
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/** Runs the MIDlet Main in MicroEmulator without a window, as the tests' phone. */
class Emulator
{
    static Main midlet;
    static ScreenCanvas canvas;

    /** _device: MicroEmulator's device descriptor, null for its default device. */
    static void start(String _device) throws Exception
    {
        System.setProperty("java.awt.headless", "true");
        String[] run = { "--rms", "memory", "--appclassloader", "system", "Main" };
        // A device path goes in front of the five run arguments as "--device", path.
        Headless.main(_device == null ? run : new String[] { "--device", _device,
            run[0], run[1], run[2], run[3], run[4] });
        // With no device, start returns without waiting for a display, and midlet and canvas are
        // left untouched.
        if (_device == null) return;
        wait_for("the canvas", () -> MIDletBridge.getCurrentMIDlet() instanceof Main
            && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
        midlet = (Main)MIDletBridge.getCurrentMIDlet();
        canvas = (ScreenCanvas)Display.getDisplay(midlet).getCurrent();
    }

    /** Digits and * as themselves; U, D, L, R, F for the joystick's up, down, left, right, fire. */
    static void keys(String _keys)
    {
        int[] actions = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };
        for (char k : _keys.toCharArray())
        {
            // indexOf gives -1 for any character outside "UDLRF", so digits and '*' are sent as
            // their own char codes. For example, 'L' is index 2, which maps to Canvas.LEFT and
            // then to the device's key code.
            int action = "UDLRF".indexOf(k);
            canvas.keyPressed(action < 0 ? k : canvas.getKeyCode(actions[action]));
        }
    }

    static int pixel(int _x, int _y)
    {
        int[] rgb = new int[1];
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()
            .getRGB(rgb, 0, 1, _x, _y, 1, 1);
        // The mask drops the alpha byte, so results compare against plain 0xRRGGBB constants.
        return rgb[0] & 0xffffff;
    }

    static void wait_for(String _what, Callable<Boolean> _shown) throws Exception
    {
        // The condition is polled every 20 ms, and an AssertionError naming _what is thrown once 5
        // s have passed.
        long end = System.currentTimeMillis()+5000;
        while (!_shown.call())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("not shown within 5 s: "+_what);
            Thread.sleep(20);
        }
    }

    static Field field(Class _class, String _name) throws Exception
    {
        Field f = _class.getDeclaredField(_name);
        // This lets tests read and write private state such as GameState.cur_row or
        // Main.sound_player.
        f.setAccessible(true);
        return f;
    }
}
