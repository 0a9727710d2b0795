/*
 * Main menu, drawn as a background image with a line under the selected item. Up and down cycle
 * the selection, fire returns that item's action, and digits 1 to 4 pick the items directly in row
 * order.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Implementation of main menu */
class MenuState extends InteractionState
{
    private Image bg_img;

    /**
     * Each row gives the underline's endpoints in screen pixels and the action it triggers. Row
     * order matches the keypad shortcuts.
     */
    private final int[][] items = {
        // { x0, y0, x1, y1, action_id }
        { 72, 158, 157, 158, ACTION_PLAY_GAME1 },
        { 72, 178, 131, 178, ACTION_PLAY_GAME2 },
        { 70, 198, 105, 198, ACTION_SHOW_HELP },
        { 72, 218, 104, 218, ACTION_EXIT_GAME }
        };

    /**
     * Last index of items. The selection wraps between 0 and this value; for example, up from 0
     * goes to 3.
     */
    private static final int MAX_IDX = 3;

    private int cur_idx = 0;

    public MenuState() throws IOException
    {
        bg_img = Image.createImage("/data/gfx/menu.png");
    }

    public int process(int key, int game_action)
    {
        switch (key)
        {
        case Canvas.KEY_NUM4:
            return ACTION_EXIT_GAME;
        case Canvas.KEY_NUM2:
            // Setting must_draw makes the menu repaint when it is shown again.
            must_draw = true;
            return items[1][4];
        case Canvas.KEY_NUM1:
            must_draw = true;
            return items[0][4];
        case Canvas.KEY_NUM3:
            must_draw = true;
            return items[2][4];
        default:
            switch (game_action)
            {
            case Canvas.UP:
                if (cur_idx > 0) cur_idx -= 1;
                else cur_idx = MAX_IDX;
                must_draw = true;
                break;
            case Canvas.DOWN:
                if (cur_idx < MAX_IDX) cur_idx += 1;
                else cur_idx = 0;
                must_draw = true;
                break;
            case Canvas.FIRE:
                must_draw = true;
                return items[cur_idx][4];
            default:
                return super.process(key, game_action);
            }
        }
        return ACTION_NONE;
    }

    public void redraw(Graphics g)
    {
        if (!must_draw) return;
        g.drawImage(bg_img, 0, 0, Graphics.LEFT|Graphics.TOP);
        g.setColor(0xffffff);
        g.drawLine(items[cur_idx][0], items[cur_idx][1],
                    items[cur_idx][2], items[cur_idx][3]);
        must_draw = false;
    }
}
