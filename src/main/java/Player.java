/*
 * Per-player record: name, token value, move count, and the winning run found after its last move.
 */
import java.util.Vector;

/** Object representing a game player */
class Player
{
    public final String name;
    public final byte token_type;
    public int moves = 0;
    public Vector completion;
    public Player(String _name, byte _type)
    {
        name = _name;
        token_type = _type;
    }
}
