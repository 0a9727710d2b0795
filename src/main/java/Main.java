/*
 * MIDlet entry point. It builds the canvas and a looping background sound player, then on startApp
 * starts the canvas loop and shows the canvas; destroy stops the loop. If creating the player
 * fails, sound_player stays null, so the game runs silently and toggle_sound does nothing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
    private ScreenCanvas canvas;

    /**
     * Static so that InteractionState can call toggle_sound without a reference to the MIDlet.
     */
    private static javax.microedition.media.Player sound_player;

    public Main() {
        try {
            canvas = new ScreenCanvas(this);
            sound_player = Manager.createPlayer(
                getClass().getResourceAsStream("/data/sfx/bgm.wav"), "audio/x-wav");
            // A loop count of -1 repeats the clip indefinitely.
            sound_player.setLoopCount(-1);
        } catch (IOException e) {
        } catch (MediaException e) {
        }
    }

    public void startApp() {
        canvas.start();
        Display.getDisplay(this).setCurrent(canvas);
        if (sound_player != null)
        {
            try { sound_player.start(); }
            catch (MediaException e) {}
        }
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
        Display.getDisplay(this).setCurrent(null);
        if (canvas != null) canvas.stop();
    }

    public void exit() {
        destroyApp(false);
        notifyDestroyed();
    }

    public static void toggle_sound()
    {
        if (sound_player != null)
        {
            try
            {
                if (sound_player.getState() == javax.microedition.media.Player.STARTED)
                    sound_player.stop();
                else sound_player.start();
            }
            catch (MediaException e) {}
        }
    }
}
