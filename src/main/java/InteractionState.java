/*
 * Base for each screen. ScreenCanvas passes keys to process, whose ACTION_ result picks the next
 * screen; paint calls redraw, and the run loop calls translate so a state can replace itself.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Base class for screen interaction states */
abstract class InteractionState
{
    public static final int ACTION_NONE = 0x00;
    public static final int ACTION_EXIT_GAME = 0x01;
    public static final int ACTION_SHOW_HELP = 0x2;
    public static final int ACTION_SHOW_MENU = 0x3;
    public static final int ACTION_PLAY_GAME1 = 0x4;
    public static final int ACTION_PLAY_GAME2 = 0x5;

    /**
     * Starts true so a new screen paints on its first redraw. Subclasses clear it after painting.
     */
    protected boolean must_draw;

    public InteractionState() { must_draw = true; }



    public int process(int key, int game_action)
    {
        switch (key)
        {
        case Canvas.KEY_STAR:
            Main.toggle_sound();
            break;
        }
        return ACTION_NONE;
    }

    public abstract void redraw(Graphics g);
    public InteractionState translate()
    { return this; }


}
