/*
 * Gomoku variant: a 15x15 board of 14 px cells, drawn as grid lines through the cell centres.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** Implementation of Gomoku game */
class Gomoku extends GameType
{
    public Gomoku() throws IOException
    { super(15, 14, "b_token.png", "w_token.png"); }

    public void draw_border(Graphics g)
    {
        // The border strips repaint the outer part of each edge cell, which hides the grid-line
        // stubs outside the outermost lines. With 14 px cells each strip is 6 px, ending just
        // before the line at offsets 6 and 7.
        int line_thick = CELL_SZ_PX/2-1;
        g.setColor(Board.CELL_COLOR);
        g.fillRect(HMARGIN, VMARGIN, BOARD_SZ_PX, line_thick);
        g.fillRect(HMARGIN, VMARGIN+BOARD_SZ_PX-CELL_SZ_PX/2+1,
                    BOARD_SZ_PX, line_thick);
        g.fillRect(HMARGIN, VMARGIN, line_thick, BOARD_SZ_PX);
        g.fillRect(HMARGIN+BOARD_SZ_PX-CELL_SZ_PX/2+1,
                    VMARGIN, line_thick, BOARD_SZ_PX);
        g.drawRect(HMARGIN-2, VMARGIN-2, BOARD_SZ_PX+3, BOARD_SZ_PX+3);
    }

    public void draw_cell(Graphics g, Coords coords)
    {
        int center = CELL_SZ_PX/2;
        g.setColor(Board.CELL_COLOR);
        g.fillRect(coords.x, coords.y, CELL_SZ_PX, CELL_SZ_PX);
        g.setColor(Board.FILL_COLOR);
        // Two-pixel lines at offsets center-1 and center, which is 6 and 7 for 14 px cells.
        g.fillRect(coords.x+center-1, coords.y, 2, CELL_SZ_PX);
        g.fillRect(coords.x, coords.y+center-1, CELL_SZ_PX, 2);
    }
}
