/*
 * Tic-tac-toe variant on a 10x10 board of 23 px cells. Each cell is a filled square with a frame,
 * and the border is a single outline two pixels outside the board.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** Implementation of Tic-Tac-Toe */
class TicTacToe extends GameType
{
    public TicTacToe() throws IOException
    { super(10, 23, "x_token.png", "o_token.png"); }

    public void draw_border(Graphics g)
    {
        int dim = BOARD_SZ_PX+3;
        g.setColor(Board.CELL_COLOR);
        g.drawRect(HMARGIN-2, VMARGIN-2, dim, dim);
    }

    public void draw_cell(Graphics g, Coords coords)
    {
        // fillRect with dim covers 22 px, while drawRect with dim spans all 23 px of the cell, so
        // the frames of neighbouring cells touch without overlapping.
        int dim = CELL_SZ_PX-1;
        g.setColor(Board.CELL_COLOR);
        g.fillRect(coords.x, coords.y, dim, dim);
        g.setColor(Board.FILL_COLOR);
        g.drawRect(coords.x, coords.y, dim, dim);
    }
}
