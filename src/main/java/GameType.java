/*
 * Describes one game variant's board geometry and token images. Subclasses draw the cell and
 * border shapes, while draw_token places a loaded image at a cell's top-left pixel. The board is
 * centred on the fixed 240x320 screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Implementation of (statically defined) game type */
abstract class GameType
{
    /**
     * Length of a winning run, shared by every variant.
     */
    public static final int GOAL = 5;
    public final int BOARD_SZ;
    public final int BOARD_SZ_PX;
    public final int CELL_SZ_PX;
    public final int HMARGIN;
    public final int VMARGIN;

    private final Image[] tokens = new Image[2];

    protected GameType(int board_sz, int cell_sz,
            String token1_src, String token2_src)
        throws IOException
    {
        CELL_SZ_PX = cell_sz;
        BOARD_SZ = board_sz;
        BOARD_SZ_PX = CELL_SZ_PX*BOARD_SZ;
        // Centring margins. For example, 15 cells of 14 px make 210 px, which gives HMARGIN
        // (240-210)/2 = 15 and VMARGIN (320-210)/2 = 55.
        HMARGIN = (ScreenCanvas.DISP_W-BOARD_SZ_PX)/2;
        VMARGIN = (ScreenCanvas.DISP_H-BOARD_SZ_PX)/2;
        final String res_prefix = "/data/gfx/";
        tokens[0] = Image.createImage(res_prefix+token1_src);
        tokens[1] = Image.createImage(res_prefix+token2_src);
    }

    public abstract void draw_border(Graphics g);
    public abstract void draw_cell(Graphics g, Coords coords);
    public void draw_token(Graphics g, Coords coords, byte token_type)
    { g.drawImage(tokens[token_type], coords.x, coords.y,
        Graphics.LEFT|Graphics.TOP); }
}
