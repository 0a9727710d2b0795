/*
 * Holds the square grid of tokens for one match, records each placed token and searches the grid
 * for a run of GameType.GOAL equal tokens. GameState calls can_put_at, then put_at, then
 * get_completion and get_vacant to decide between a win, a draw or a turn change. draw repaints
 * every cell, then each occupied token in placement order, then the cursor frame, and leaves the
 * shapes to the GameType. After construction, only put_at writes cells, and it keeps occupied and
 * vacant_remain in step with them.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

class Board
{
    /**
     * Cell values. TOKEN_NONE marks an empty cell. The two token types also index GameType's token
     * images, so they must stay 0 and 1.
     */
    public static final byte TOKEN_NONE = -1;
    public static final byte TOKEN_TYPE1 = 0;
    public static final byte TOKEN_TYPE2 = 1;
    
    public final GameType game_type;
    
    /**
     * Indexed [row][col], with BOARD_SZ entries on each axis.
     */
    private byte[][] cells;
    /**
     * Positions in placement order. draw walks this list so that only occupied cells get a token
     * image.
     */
    private Vector occupied = new Vector();
    /**
     * Starts at BOARD_SZ squared and drops by one on each put_at. Zero means the board is full,
     * which GameState treats as a draw when no run was found.
     */
    private int vacant_remain;
    
    public static final int FILL_COLOR = 0xB8AA8B;
    public static final int CELL_COLOR = 0xDFD8D0;
    public static final int GRID_COLOR = 0xB8AA8B;
    public static final int MARK_COLOR = 0x102080;
    
    /**
     * True only until the first draw, which fills the whole screen background once. Later draws
     * skip that fill.
     */
    private boolean full_draw = true;
    
    public Board(GameType game_type)
    {
        this.game_type = game_type;
        cells = new byte[game_type.BOARD_SZ][game_type.BOARD_SZ];
        for (int u = 0; u < game_type.BOARD_SZ; u++)
            for (int v = 0; v < game_type.BOARD_SZ; v++)
                cells[u][v] = TOKEN_NONE;
        vacant_remain = game_type.BOARD_SZ*game_type.BOARD_SZ;
    }
    
    /**
     * Paints in layers, so tokens cover cell backgrounds and the cursor frame lands on top.
     * cur_row and cur_col are board indices, not pixels.
     */
    public void draw(Graphics g, int cur_row, int cur_col)
    {
        if (full_draw)
        {
            g.setColor(FILL_COLOR);
            g.fillRect(0, 0, ScreenCanvas.DISP_W, ScreenCanvas.DISP_H);
            full_draw = false;
        }
        
        for (int u = 0; u < game_type.BOARD_SZ; u += 1)
            for (int v = 0; v < game_type.BOARD_SZ; v += 1)
                game_type.draw_cell(g, position2coords(u, v));
        game_type.draw_border(g);
            
        for (Enumeration en = occupied.elements(); en.hasMoreElements(); )
        {
            Position p = (Position)en.nextElement();
            game_type.draw_token(g, position2coords(p), get_at(p));
        }

        draw_mark(g, cur_row, cur_col);
    }

    private void draw_mark(Graphics g, int _row, int _col)
    {
        g.setColor(MARK_COLOR);
        // drawRect spans width+1 pixels, so subtracting one makes the frame exactly one cell wide.
        int sz = game_type.CELL_SZ_PX - 1;
        Coords coords = position2coords(_row, _col);
        g.drawRect(coords.x, coords.y, sz, sz);
    }

    private void draw_mark(Graphics g, Position pos)
    { draw_mark(g, pos.row, pos.col); }

    /**
     * Frames each position of a run returned by get_completion. It draws over the board, so draw
     * must run first.
     */
    public void mark_completion(Graphics g, Vector completion)
    {
        for (Enumeration en = completion.elements(); en.hasMoreElements(); )
            draw_mark(g, (Position)en.nextElement());
    }

    /**
     * Returns the first run found as GOAL positions beginning at its start cell, or null if there
     * is none. Directions are tried in a fixed order: falling diagonal, row, column, rising
     * diagonal. start_count keeps each run on the board. For example, on a 15-cell board with GOAL
     * 5 it is 15-5+1 = 11, so the last start in a row is column 10 and its run ends at column 14.
     */
    public Vector get_completion()
    {
        int boardsz = game_type.BOARD_SZ;
        int goal = game_type.GOAL;
        int start_count = boardsz-goal+1;
        // up-to-down, left-to-right diagonal completion
        for (int u = 0; u < start_count; u += 1)
            for (int v = 0; v < start_count; v += 1)
                if (cells[u][v] != TOKEN_NONE)
                {
                    byte probed_token = cells[u][v];
                    Vector candidate = new Vector();
                    // Collects the GOAL-1 cells after the start cell; the start itself already
                    // holds probed_token.
                    for (int i = 1; i < goal; i += 1)
                        candidate.addElement(new Position(u+i, v+i));
                    if (check_positions(candidate, probed_token))
                    {
                        // Prepends the start cell so the returned run is ordered from its first
                        // cell.
                        candidate.insertElementAt(new Position(u, v), 0);
                        return candidate;
                    }
                }
        // left-to-right completion
        for (int u = 0; u < boardsz; u += 1)
            for (int v = 0; v < start_count; v += 1)
                if (cells[u][v] != TOKEN_NONE)
                {
                    byte probed_token = cells[u][v];
                    Vector candidate = new Vector();
                    for (int i = 1; i < goal; i += 1)
                        candidate.addElement(new Position(u, v+i));
                    if (check_positions(candidate, probed_token))
                    {
                        candidate.insertElementAt(new Position(u, v), 0);
                            return candidate;
                    }
                }
        // up-to-down completion
        for (int u = 0; u < start_count; u += 1)
            for (int v = 0; v < boardsz; v += 1)
                if (cells[u][v] != TOKEN_NONE)
                {
                    byte probed_token = cells[u][v];
                    Vector candidate = new Vector();
                    for (int i = 1; i < goal; i += 1)
                        candidate.addElement(new Position(u+i, v));
                    if (check_positions(candidate, probed_token))
                    {
                        candidate.insertElementAt(new Position(u, v), 0);
                        return candidate;
                    }
                }
        // down-to-up, left-to-right diagonal completion
        for (int u = goal-1; u < boardsz; u += 1)
            for (int v = 0; v < start_count; v += 1)
                if (cells[u][v] != TOKEN_NONE)
                {
                    byte probed_token = cells[u][v];
                    Vector candidate = new Vector();
                    for (int i = 1; i < goal; i += 1)
                        candidate.addElement(new Position(u-i, v+i));
                    if (check_positions(candidate, probed_token))
                    {
                        candidate.insertElementAt(new Position(u, v), 0);
                        return candidate;
                    }
                }
        return null;
    }

    /**
     * True when every listed position holds probed_token. An empty list also yields true.
     */
    private boolean check_positions(Vector positions, byte probed_token)
    {
        for (Enumeration en = positions.elements(); en.hasMoreElements(); )
            if (probed_token != get_at((Position)en.nextElement()))
                return false;
        return true;
    }

    public byte get_at(int _row, int _col)
    { return cells[_row][_col]; }
    
    public byte get_at(Position pos)
    { return cells[pos.row][pos.col]; }
    
    /**
     * Precondition: the cell is empty, as GameState checks with can_put_at. Otherwise the position
     * is listed twice in occupied and vacant_remain is reduced twice.
     */
    public void put_at(int _row, int _col, byte token)
    {
        cells[_row][_col] = token;
        occupied.addElement(new Position(_row, _col));
        vacant_remain -= 1;
    }
    
    public boolean can_put_at(int _row, int _col)
    { return cells[_row][_col] == TOKEN_NONE; }
    
    /**
     * Gives a cell's top-left pixel: the column maps to x and the row to y, offset by the centring
     * margins. For example, with 23 px cells column 2 gives x = HMARGIN+46.
     */
    public Coords position2coords(int _row, int _col)
    {
        return new Coords(
                game_type.HMARGIN+game_type.CELL_SZ_PX*_col, 
                game_type.VMARGIN+game_type.CELL_SZ_PX*_row);
    }
    
    public Coords position2coords(Position pos)
    { return position2coords(pos.row, pos.col); }
    
    public int get_vacant() { return vacant_remain; }
}
