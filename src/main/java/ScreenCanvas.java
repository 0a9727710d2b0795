/*
 * Full-screen canvas that owns the current InteractionState and switches between screens. Key
 * events run process under the canvas lock and act on the returned action. A background thread
 * repaints about every 50 ms and lets the state replace itself through translate. The menu state
 * and both game types are built once and reused; each new game gets a fresh GameState.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Implementation of the screen surface */
class ScreenCanvas extends Canvas implements Runnable {
    public static final int DISP_W = 240;
    public static final int DISP_H = 320;

    private Main app;

    /**
     * volatile because stop is called on the application thread while the loop thread reads the
     * flag.
     */
    private volatile boolean running = false;

    private InteractionState state;
    private MenuState menu_state;

    private GameType[] game_types = new GameType[2];

    public ScreenCanvas(Main _app) throws IOException
    {
        setFullScreenMode(true);
        // Every layout uses fixed 240x320 pixel positions, so any other resolution is refused
        // here.
        if (DISP_W != getWidth() || DISP_H != getHeight()) {
           throw new RuntimeException(
               "Unsupported screen resolution - "+getWidth()+"x"+getHeight()+
               " (must be "+DISP_W+"x"+DISP_H+")");
        }
        app = _app;
        // menu_state is kept so that returning to the menu reuses it, including its selection.
        state = menu_state = new MenuState();
        game_types[0] = new TicTacToe();
        game_types[1] = new Gomoku();
    }

    public void paint(Graphics g)
    { state.redraw(g); }

    public void start() {
        // startApp runs again on each resume; the loop of the first start still runs.
        if (running) return;
        running = true;
        new Thread(this).start();
    }

    public void stop() {
        running = false;
    }

    /**
     * About a 50 ms tick: request a repaint, then let the state replace itself. translate may
     * block, as GameState sleeps 2 s at game over. A state that a key set meanwhile stays.
     */
    public void run() {
        while (running) {
            repaint();
            InteractionState old_state = state;
            InteractionState new_state = old_state.translate();
            synchronized (this) { if (state == old_state) state = new_state; }
            try { Thread.sleep(50);
            } catch (InterruptedException e) {}
        }
    }

    /**
     * Synchronized with the swap in run, so a screen chosen here is not replaced by a translate
     * result computed for the old state.
     */
    protected synchronized void keyPressed(int key)
    {
        switch (state.process(key, getGameAction(key)))
        {
        case InteractionState.ACTION_NONE:
            break;
        case InteractionState.ACTION_EXIT_GAME:
            app.exit();
            break;
        case InteractionState.ACTION_SHOW_HELP:
            state = new InfoState(new String[] {
                "Controls:",
                "2|up, 8|down -", "  move cursor",
                "  vertically;",
                "4|left, 6|right -", "  move cursor",
                "  horizontally;",
                "1, 3, 7, 9 -", "  move cursor",
                "  diagonally;",
                "5|ok - put token;",
                "0 - go back to menu;",
                "* - toggle sound.",
                null
                }, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                    Font.SIZE_MEDIUM));
            break;
        case InteractionState.ACTION_SHOW_MENU:
            state = menu_state;
            break;
        case InteractionState.ACTION_PLAY_GAME1:
            state = new GameState(game_types[0]);
            break;
        case InteractionState.ACTION_PLAY_GAME2:
            state = new GameState(game_types[1]);
            break;
        }
    }
}
