/**
 * Board cell, given by its row and column.
 */
class Position
{
    public int row, col;
    public Position(int _row, int _col) { row = _row; col = _col; }
}
