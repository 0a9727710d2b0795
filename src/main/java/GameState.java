/*
 * Runs one two-player match on a Board. process maps keypad digits or directional game actions to
 * cursor moves and token placement. redraw repaints when a change has set must_draw, and translate
 * hands over to a result InfoState once the game ends. players[0] is always the side to move;
 * after a placement that neither wins nor fills the board, the two entries swap. winner stays null
 * on a draw.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Represents an active game state */
class GameState extends InteractionState
{
    private final GameType game_type;
    private Board board;
    /**
     * Cursor position in board indices, kept within 0..BOARD_SZ-1 by move_cursor.
     */
    private int cur_row = 0;
    private int cur_col = 0;

    private Player[] players = new Player[2];
    private Player winner;

    private boolean game_over = false;

    public GameState(GameType _game_type)
    {
        game_type = _game_type;
        board = new Board(_game_type);
        players[0] = new Player("Player 1", Board.TOKEN_TYPE1);
        players[1] = new Player("Player 2", Board.TOKEN_TYPE2);
    }

    /**
     * The digits form a 3x3 direction pad around 5, which places a token, and 0 returns to the
     * menu. Other keys are tried as game actions, and only keys matching neither reach the base
     * class, such as star for sound.
     */
    public int process(int key, int game_action)
    {
        switch (key)
        {
        case Canvas.KEY_NUM1:
            move_cursor(-1, -1);
            break;
        case Canvas.KEY_NUM2:
            move_cursor(-1, 0);
            break;
        case Canvas.KEY_NUM3:
            move_cursor(-1, 1);
            break;
        case Canvas.KEY_NUM4:
            move_cursor(0, -1);
            break;
        case Canvas.KEY_NUM5:
            handle_selection();
            break;
        case Canvas.KEY_NUM6:
            move_cursor(0, 1);
            break;
        case Canvas.KEY_NUM7:
            move_cursor(1, -1);
            break;
        case Canvas.KEY_NUM8:
            move_cursor(1, 0);
            break;
        case Canvas.KEY_NUM9:
            move_cursor(1, 1);
            break;
        case Canvas.KEY_NUM0:
            return ACTION_SHOW_MENU;
        default:
            switch (game_action)
            {
            case Canvas.FIRE:
                handle_selection();
                break;
            case Canvas.UP:
                move_cursor(-1, 0);
                break;
            case Canvas.DOWN:
                move_cursor(1, 0);
                break;
            case Canvas.LEFT:
                move_cursor(0, -1);
                break;
            case Canvas.RIGHT:
                move_cursor(0, 1);
                break;
            default:
                return super.process(key, game_action);
            }
        }
        return ACTION_NONE;
    }

    /**
     * Ignores an occupied cell under the cursor. The win check comes before the full-board check,
     * so a last move that both fills the board and completes a run counts as a win.
     */
    private void handle_selection()
    {
        if (!board.can_put_at(cur_row, cur_col)) return;
        board.put_at(cur_row, cur_col, players[0].token_type);
        must_draw = true;

        players[0].moves += 1;
        players[0].completion = board.get_completion();
        if (players[0].completion != null) {
            winner = players[0];
            game_over = true;
        } else if (board.get_vacant() == 0) game_over = true;
        else {
            Player swap = players[0];
            players[0] = players[1];
            players[1] = swap;
        }        
    }

    public void redraw(Graphics g)
    {
        if (!must_draw) return;
        board.draw(g, cur_row, cur_col);
        // winner.completion holds the run found for the winning move; it is framed on top of the
        // board.
        if (winner != null) board.mark_completion(g, winner.completion);
        must_draw = false;
    }

    /**
     * Called from the canvas loop. At game over it blocks two seconds so the final board stays
     * visible, then returns an InfoState whose line array ends with null, as InfoState requires.
     */
    public InteractionState translate()
    {
        if (game_over) {
            try { Thread.sleep(2000); } catch (InterruptedException e) {}
            return new InfoState(winner == null ? new String[] {"Draw game!", null} :
                new String[] { winner.name, "won the game", "in "+winner.moves+" moves!", null},
                    Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                        Font.SIZE_LARGE));
        }
        return this;
    }

    /**
     * Each axis is clamped separately, so a diagonal step at an edge still moves along the axis
     * that stays in range. For example, key 1 at row 0, column 3 moves to column 2.
     */
    private void move_cursor(int row_delta, int col_delta)
    {
        int s_row = cur_row+row_delta;
        int s_col = cur_col+col_delta;
        if (s_row >= 0 && s_row < game_type.BOARD_SZ) {
            cur_row = s_row;
            must_draw = true;
        }
        if (s_col >= 0 && s_col < game_type.BOARD_SZ) {
            cur_col = s_col;
            must_draw = true;
        }
    }
}
