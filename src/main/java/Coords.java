/**
 * Mutable pair of pixel coordinates, with x across and y down.
 */
class Coords
{
    public int x, y;
    public Coords() { x = y = 0; }
    public Coords(int _x, int _y) { x = _x; y = _y; }
}
