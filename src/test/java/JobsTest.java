/*
 * Drives the whole MIDlet with key presses on the 240x320 device and checks it by reading pixels
 * from the emulator's display image. The tests run in name order against one shared MIDlet, so
 * each job starts where the previous one left the menu, and the highlighted row carries over. Menu
 * rows are found by a white underline pixel and board cells by their centre and left-edge colours.
 * End screens are checked by drawing an InfoState offscreen and comparing every pixel.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.sound.sampled.Clip;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

/** The jobs of the MIDlet on the 240x320 device, in order: each starts in the menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest extends Emulator
{
    static final int WHITE = 0xffffff;

    @BeforeClass
    public static void start() throws Exception
    { start("org/microemu/device/large/device.xml"); }

    /**
     * Row r's underline is sampled at x 90, y 158+20r, which gives y 158, 178, 198 and 218 for
     * rows 0 to 3.
     */
    static boolean underlined(int _row)
    { return pixel(90, 158+20*_row) == WHITE; }

    static void wait_underlined(int _row) throws Exception
    { wait_for("menu row "+_row, () -> underlined(_row) && !underlined((_row+1)%4)); }

    /**
     * The centre and the left edge of cell (_row, _col) on the board of 23 px (10x10) or 14 px
     * (15x15) cells: the edge shows the cursor or a run's mark, else the token.
     */
    static void wait_token(int _cell, int _row, int _col, int _color, int _edge) throws Exception
    {
        // Boards are centred. A 23 px board spans 230 px, offset 5 across and 45 down; a 14 px
        // board spans 210 px, offset 15 and 55. For cell 14 at (0,1), x=29 and y=62, so the centre
        // is sampled at (36,62) and the edge at (29,62).
        int board_px = _cell*(_cell == 23 ? 10 : 15);
        int x = (240-board_px)/2+_cell*_col, y = (320-board_px)/2+_cell*_row+_cell/2;
        wait_for("token at "+_row+","+_col, () -> pixel(x+_cell/2, y) == _color
            && pixel(x, y) == _edge);
    }

    static void wait_result(String... _lines) throws Exception
    {
        Image expected = Image.createImage(240, 320);
        // copyOf appends a trailing null, the shape the draw test in RulesTest finds in a result's
        // lines.
        new InfoState(Arrays.copyOf(_lines, _lines.length+1), Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_BOLD, Font.SIZE_LARGE)).redraw(expected.getGraphics());
        int[] want = new int[240*320], shown = new int[240*320];
        expected.getRGB(want, 0, 240, 0, 0, 240, 320);
        // Passes only when the whole 240x320 screen matches the expected image pixel for pixel.
        wait_for(String.join(" / ", _lines), () -> {
            DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()
                .getRGB(shown, 0, 240, 0, 0, 240, 320);
            return Arrays.equals(want, shown);
        });
    }

    @Test
    public void job1_start_shows_menu_and_loops_music() throws Exception
    {
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        wait_underlined(0);
        assertEquals(0x203040, pixel(10, 10));
        // Reads the private clip of the emulator's audio player that sits behind
        // Main.sound_player.
        Clip clip = (Clip)field(Class.forName("javax.microedition.media.SampledAudioPlayer"), "clip")
            .get(field(Main.class, "sound_player").get(null));
        Thread.sleep(500); // longer than the track: still running only when looped
        assertTrue(clip.isRunning());
        // The window's iconify and restore pause and resume the MIDlet: still one canvas loop.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        Thread.sleep(200);
        // Exactly one thread inside ScreenCanvas.run shows that resuming did not start a second
        // loop.
        assertEquals(1, Thread.getAllStackTraces().values().stream()
            .filter(trace -> Arrays.toString(trace).contains("ScreenCanvas.run")).count());
    }

    @Test
    public void job2_menu_moves_and_wraps() throws Exception
    {
        // Moving up from row 0 wraps to row 3, and moving down from row 3 wraps back to row 0.
        keys("U");
        wait_underlined(3);
        keys("D");
        wait_underlined(0);
        keys("D");
        wait_underlined(1);
        keys("U");
        wait_underlined(0);
    }

    @Test
    public void job3_tictactoe_to_a_win() throws Exception
    {
        int X = 0xC02020, O = 0x2040C0, MARK = Board.MARK_COLOR;
        // '1' opens the first menu game (10x10, 23 px cells), and fire places X at the cursor's
        // start, (0,0).
        keys("1F");
        wait_token(23, 0, 0, X, MARK);
        keys("R5");
        wait_token(23, 0, 1, O, MARK);
        wait_token(23, 0, 0, X, X);
        keys("9F4F7F6F9FLF7F"); // X at 1,2 2,0 3,2 4,0 and O at 1,1 2,1 3,1
        wait_token(23, 4, 0, X, MARK);
        // O completes column 1 across rows 0 to 4, so Player 2 wins with 5 moves.
        keys("R5");
        for (int row = 0; row < 5; row += 1) wait_token(23, row, 1, O, MARK);
        wait_token(23, 4, 0, X, X);
        wait_result("Player 2", "won the game", "in 5 moves!");
        keys("0");
        wait_underlined(0);
    }

    @Test
    public void job4_gomoku_to_a_win() throws Exception
    {
        int B = 0x101010, W = 0xF8F8F8;
        // '2' opens the 15x15 game. Black goes to (0,0), '6' moves right, and White goes to (0,1).
        keys("2565");
        wait_token(14, 0, 1, W, Board.MARK_COLOR);
        // This alternates 8 (down) and 6 (right), laying Black on (1,1), (2,2) and (3,3) and White
        // beside each, and ends with the cursor on (4,4).
        keys("8565856585658");
        wait_token(14, 3, 4, W, W);
        keys("5");
        for (int i = 0; i < 5; i += 1) wait_token(14, i, i, B, Board.MARK_COLOR);
        wait_result("Player 1", "won the game", "in 5 moves!");
        // The menu is still on row 0, so starting a game by digit does not move the highlighted
        // row.
        keys("F");
        wait_underlined(0);
    }

    @Test
    public void job5_back_to_menu_keeps_row_and_starts_fresh() throws Exception
    {
        int B = 0x101010;
        // 'D' and fire start the 15x15 game from row 1. Black is placed at (0,0) and the cursor
        // then moves to (0,1).
        keys("DF565");
        wait_token(14, 0, 0, B, B);
        keys("0");
        wait_underlined(1);
        keys("F");
        // This is cell (0,1)'s centre, so the earlier game's tokens are gone.
        wait_for("an empty board", () -> pixel(15+14+7, 55+7) == Board.FILL_COLOR);
        keys("5");
        // Black is placed at (0,0) again, so Player 1 and the cursor both start over.
        wait_token(14, 0, 0, B, Board.MARK_COLOR);
        keys("0");
    }

    @Test
    public void job6_help_and_back() throws Exception
    {
        keys("3");
        wait_for("help text", () -> {
            int whites = 0;
            for (int x = 0; x < 240; x += 1) if (pixel(x, 30) == WHITE) whites += 1;
            // The help screen shows background 0x405060 in the corner and at least one white text
            // pixel along y 30.
            return pixel(2, 2) == 0x405060 && whites > 0;
        });
        keys("5");
        wait_underlined(1);
    }

    @Test
    public void job7_star_toggles_music() throws Exception
    {
        Vector calls = new Vector();
        int[] state = { javax.microedition.media.Player.STARTED };
        // A proxy records each method name and answers getState from state[0]. Since the proxy
        // never changes its own state, the test sets it between presses.
        field(Main.class, "sound_player").set(null, Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { javax.microedition.media.Player.class }, (proxy, method, args) -> {
                calls.addElement(method.getName());
                return method.getName().equals("getState") ? (Object)state[0] : null;
            }));
        keys("*");
        state[0] = javax.microedition.media.Player.PREFETCHED;
        keys("*");
        assertEquals(Arrays.asList("getState", "stop", "getState", "start"), calls);
    }

    @Test
    public void job8_exit() throws Exception
    {
        keys("4");
        wait_for("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        // After destruction the canvas's loop flag must be cleared.
        assertFalse(field(ScreenCanvas.class, "running").getBoolean(canvas));
    }
}
