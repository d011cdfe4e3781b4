package app.cyrovio.board;

// Replays Reversi moves from the standard start position; the board is read as two 8x8 planes.
public class BoardEncoder {
	private final int[] board = new int[64]; // index row*8+col; 0 empty, 1 black, 2 white

	public BoardEncoder() {
		board[3 * 8 + 3] = board[4 * 8 + 4] = 2; // d4, e5
		board[4 * 8 + 3] = board[3 * 8 + 4] = 1; // d5, e4
	}

	// Places the disc, flips, and returns the colour to move next.
	public String play(String move, String colour) {
		int me = "black".equals(colour) ? 1 : 2;
		int col = move.charAt(0) - 'a', row = move.charAt(1) - '1';
		if (col >= 0 && col < 8 && row >= 0 && row < 8) {
			for (int dr = -1; dr <= 1; dr++)
				for (int dc = -1; dc <= 1; dc++)
					flips(row, col, dr, dc, me, true);
			board[row * 8 + col] = me;
		}
		return hasMove(3 - me) || !hasMove(me) ? name(3 - me) : name(me);
	}

	public float[] getPlanes() {
		float[] planes = new float[128];
		for (int i = 0; i < 64; i++)
			if (board[i] != 0) planes[(board[i] - 1) * 64 + i] = 1f;
		return planes;
	}

	private static String name(int c) {
		return c == 1 ? "black" : "white";
	}

	private static boolean inside(int r, int c) {
		return r >= 0 && r < 8 && c >= 0 && c < 8;
	}

	// Counts (and if apply, flips) the discs a move at (r, c) takes in direction (dr, dc).
	private int flips(int r, int c, int dr, int dc, int me, boolean apply) {
		if (dr == 0 && dc == 0) return 0;
		int n = 0, y = r + dr, x = c + dc;
		while (inside(y, x) && board[y * 8 + x] == 3 - me) {
			n++;
			y += dr;
			x += dc;
		}
		if (n == 0 || !inside(y, x) || board[y * 8 + x] != me) return 0;
		if (apply) for (int i = 1; i <= n; i++) board[(r + dr * i) * 8 + c + dc * i] = me;
		return n;
	}

	private boolean hasMove(int me) {
		for (int i = 0; i < 64; i++)
			if (board[i] == 0)
				for (int dr = -1; dr <= 1; dr++)
					for (int dc = -1; dc <= 1; dc++)
						if (flips(i / 8, i % 8, dr, dc, me, false) > 0) return true;
		return false;
	}
}
