/*
 * Shows centred lines of text on a plain background until 0, 5 or fire returns to the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Implementation of InfoState */
class InfoState extends InteractionState
{
    private static final int BG_COLOR = 0x405060;
    private static final int FG_COLOR = 0xffffff;
    /**
     * The array ends with a null entry; redraw stops there, so the array must contain one.
     */
    private String[] lines;
    private Font font;

    public InfoState(String[] _lines, Font _font)
    {
        lines = _lines;
        font = _font;
    }

    public int process(int key, int game_action)
    {
        switch (key)
        {
        case Canvas.KEY_NUM0:
        case Canvas.KEY_NUM5:
            return ACTION_SHOW_MENU;
        default:
            if (Canvas.FIRE == game_action) return ACTION_SHOW_MENU;
            return super.process(key, game_action);
        }
    }

    public void redraw(Graphics g)
    {
        if (!must_draw) return;

        g.setColor(BG_COLOR);
        g.fillRect(0, 0, ScreenCanvas.DISP_W, ScreenCanvas.DISP_H);

        g.setColor(FG_COLOR);

        if (font != null) g.setFont(font);

        final int center_x = ScreenCanvas.DISP_W/2;
        final int line_height = 20;
        // Text starts 20 px from the top and moves down 20 px per line.
        int offs_y = 20;
        for (int i = 0; lines[i] != null; i += 1) {
            g.drawString(lines[i], center_x, offs_y,
                        Graphics.HCENTER|Graphics.TOP);
            offs_y += line_height;
        }

        must_draw = false;
        // Only the constructor sets must_draw here, so the text is painted once and the array can
        // then be released.
        lines = null; // no longer needed
    }
}
