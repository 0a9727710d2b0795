/*
 * Checks the game rules directly on Board and GameState objects built from the running canvas's
 * GameType array, without going through the screen. Index 0 has a 10x10 board, as shown by the
 * cursor clamping at 9 and 99 vacant cells after one move. run builds boards from index 1, which
 * takes rows and columns up to 14. Private cursor, players, board and result lines are read or set
 * by reflection.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the games rest on, on the game types the MIDlet builds. */
public class RulesTest extends Emulator
{
    @BeforeClass
    public static void start() throws Exception
    { start("org/microemu/device/large/device.xml"); }

    static GameType game_type(int _index) throws Exception
    { return ((GameType[])field(ScreenCanvas.class, "game_types").get(canvas))[_index]; }

    /** A Gomoku board holding _len tokens from (_row, _col) on, each _drow, _dcol further. */
    static Board run(int _row, int _col, int _drow, int _dcol, int _len) throws Exception
    {
        Board board = new Board(game_type(1));
        for (int i = 0; i < _len; i += 1)
            board.put_at(_row+_drow*i, _col+_dcol*i, Board.TOKEN_TYPE2);
        return board;
    }

    @Test
    public void five_in_each_direction_win_up_to_the_far_edge() throws Exception
    {
        // The runs are: diagonal to (14,14), along row 14, down column 14, up-right from (14,10)
        // to (10,14), and up-right from (4,0) ending on row 0.
        int[][] runs = { { 10, 10, 1, 1 }, { 14, 10, 0, 1 }, { 10, 14, 1, 0 }, { 14, 10, -1, 1 },
            { 4, 0, -1, 1 } };
        for (int[] r : runs)
        {
            Vector completion = run(r[0], r[1], r[2], r[3], 5).get_completion();
            assertEquals(5, completion.size());
            // The completion lists the five cells in the order they were laid, starting from the
            // given start.
            for (int i = 0; i < 5; i += 1)
            {
                Position p = (Position)completion.elementAt(i);
                assertEquals(r[0]+r[2]*i, p.row);
                assertEquals(r[1]+r[3]*i, p.col);
            }
        }
    }

    @Test
    public void four_or_a_foreign_fifth_do_not_win() throws Exception
    {
        // Four tokens at row 14, columns 11 to 14, reach the edge without a fifth.
        assertNull(run(14, 11, 0, 1, 4).get_completion());
        Board board = run(3, 3, 1, 0, 4);
        // The fifth cell holds the other player's token, so the four TOKEN_TYPE2 tokens down
        // column 3 do not win.
        board.put_at(7, 3, Board.TOKEN_TYPE1);
        assertNull(board.get_completion());
    }

    static int[] cursor(GameState _game, String _keys) throws Exception
    {
        // Keys are fed as characters, so digits arrive as their char codes with the second
        // argument 0.
        for (char k : _keys.toCharArray()) _game.process(k, 0);
        return new int[] { field(GameState.class, "cur_row").getInt(_game),
            field(GameState.class, "cur_col").getInt(_game) };
    }

    @Test
    public void cursor_is_clamped_on_each_axis() throws Exception
    {
        GameState game = new GameState(game_type(0));
        // From (0,0), '1' (up-left) stays put, and '3' (up-right) changes only the column because
        // the row is clamped at 0.
        assertArrayEquals(new int[] { 0, 0 }, cursor(game, "1"));
        assertArrayEquals(new int[] { 0, 1 }, cursor(game, "3"));
        // Ten presses each of 6 and 8 saturate the cursor, and 9 then stays at (9,9).
        assertArrayEquals(new int[] { 9, 9 }, cursor(game, "666666666688888888889"));
        // '7' from (9,9) keeps row 9 and moves to column 8, and '3' from (9,8) then reaches (8,9).
        assertArrayEquals(new int[] { 9, 8 }, cursor(game, "7"));
        assertArrayEquals(new int[] { 8, 9 }, cursor(game, "3"));
    }

    /**
     * players[0] is the player to move.
     */
    static String to_move(GameState _game) throws Exception
    { return ((Player[])field(GameState.class, "players").get(_game))[0].name; }

    @Test
    public void occupied_cell_is_refused_and_the_turn_stays() throws Exception
    {
        GameState game = new GameState(game_type(0));
        game.process(Canvas.KEY_NUM5, 0);
        assertEquals("Player 2", to_move(game));
        game.process(Canvas.KEY_NUM5, 0);
        assertEquals("Player 2", to_move(game));
        Board board = (Board)field(GameState.class, "board").get(game);
        assertEquals(Board.TOKEN_TYPE1, board.get_at(0, 0));
        assertEquals(99, board.get_vacant());
    }

    @Test
    public void full_board_with_no_run_is_a_draw() throws Exception
    {
        GameState game = new GameState(game_type(0));
        // Player 1 takes the cells where row/2+col is even, Player 2 the others: no five anywhere.
        int[][] cells = new int[2][50];
        int[] count = new int[2];
        for (int i = 0; i < 100; i += 1)
        {
            // Cell i is row i/10, column i%10. For example, i=23 gives (2/2+3)%2=0, so the cell
            // goes to Player 1; each player gets 50 cells.
            int player = (i/10/2+i%10)%2;
            cells[player][count[player]++] = i;
        }
        for (int i = 0; i < 100; i += 1)
        {
            // Even moves take Player 1's cells and odd moves Player 2's. The cursor is set
            // directly, then '5' places the token.
            field(GameState.class, "cur_row").setInt(game, cells[i%2][i/2]/10);
            field(GameState.class, "cur_col").setInt(game, cells[i%2][i/2]%10);
            game.process(Canvas.KEY_NUM5, 0);
        }
        assertArrayEquals(new String[] { "Draw game!", null },
            (String[])field(InfoState.class, "lines").get(game.translate()));
    }
}
