/*
 * Tests the board replay and network pieces directly, and the game-facing level forecast end to
 * end. forecastFromAGameRecord feeds ArtificalIntelligence.getForecastLv JSON records built by
 * record. The other tests call BoardEncoder, ConvLayer and LevelPredictor with no activity.
 */
package app.cyrovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cyrovio.board.BoardEncoder;
import app.cyrovio.network.ConvLayer;
import app.cyrovio.network.Tensor;

import com.allaria.reversi.googleplay.ArtificalIntelligence;
import com.allaria.reversi.googleplay.MainActivity;

// The level forecast the game asks for after a match, and the board replay, layer shapes and
// parameter loading it rests on.
@RunWith(RobolectricTestRunner.class)
public class LevelForecastTest {
	/**
	 * Puts the move string under Pos, one non-AI operation, both scores and AILevel 3 into one
	 * record. For example, record("f5d6", 3, 1) is the two-move game that must give -1.
	 */
	private static String record(String pos, int black, int white) {
		return "{\"Pos\":\"" + pos + "\",\"AllOperations\":[{\"IsAI\":false}],\"BlackScore\":" + black
			+ ",\"WhiteScore\":" + white + ",\"AILevel\":3}";
	}

	@Test
	public void forecastFromAGameRecord() {
		Robolectric.buildActivity(MainActivity.class).setup();
		String a = "f5d6c5f4e7b5a5c6d7b7b6g5a8a7c7f8f3f2a6d8h5h6h7a4a3c8g3h2e6f6g4h4f1e3d2d3e8g6c2h8f7e1c4b4d1c3b3b1h3e2b8b2g1g2h1g7g8c1a1a2";
		String b = "f5f6d3e3f7g5h4h5h6g7h7c2f3f8e6c5e2d7b5g6d2g2g4c4c6d1c3h8e7g3e1b3f2f1h3d8c1b4f4b1h1g8b2a3c8a4d6e8a5b8c7a6a1h2a2g1b6a7a8b7";
		int win = ArtificalIntelligence.getForecastLv(record(a, 50, 14), "");
		int loss = ArtificalIntelligence.getForecastLv(record(a, 14, 50), "");
		// The scores are swapped on the same moves. The winning record must forecast a strictly
		// higher level than the losing one, and both must lie within 0 to 59.
		assertTrue(0 <= loss && loss < win && win <= 59);
		assertNotEquals(win, ArtificalIntelligence.getForecastLv(record(b, 50, 14), ""));
		// An empty record and a two-move game are both expected to give -1 rather than a level.
		assertEquals(-1, ArtificalIntelligence.getForecastLv("", ""));
		assertEquals(-1, ArtificalIntelligence.getForecastLv(record("f5d6", 3, 1), ""));
	}

	@Test
	public void playFlipsAndHandsTurnOver() {
		BoardEncoder encoder = new BoardEncoder();
		assertEquals("white", encoder.play("f5", "black"));
		// Black's bit sits at index row*8+col and white's 64 higher. For example, f5 is 4*8+5 = 37
		// and e4 is 3*8+4 = 28.
		float[] planes = encoder.getPlanes();
		// f5 (row 4, col 5) flips e5; d4 stays the only white disc.
		for (int i : new int[]{37, 36, 35, 28}) assertEquals(1f, planes[i], 0f);
		// d4 is row 3, col 3, so its white bit is at 64 + 27.
		assertEquals(1f, planes[64 + 27], 0f);
		assertEquals(0f, planes[64 + 36], 0f);
	}

	@Test
	public void passKeepsTheSameColour() {
		BoardEncoder encoder = new BoardEncoder();
		String moves = "f5f6f7g7d3f8h8h6", colour = "black";
		// Each two-character move is played by the colour the previous play returned, so the final
		// colour follows the encoder's own turn handling.
		for (int i = 0; i < moves.length(); i += 2)
			colour = encoder.play(moves.substring(i, i + 2), colour);
		// h6 was white's move and black has no reply, so white moves again.
		assertEquals("white", colour);
	}

	@Test
	public void convShrinksTheBoard() {
		Tensor in = new Tensor(new float[121 * 64]).reshape(new int[]{121, 8, 8});
		// With no padding, kernel {4, 4} takes each 8x8 map to 8 - 4 + 1 = 5 per side, and the
		// channel count goes from 121 to 128.
		Tensor out = new ConvLayer(121, 128, new int[][]{{4, 4}}).forward(in);
		assertArrayEquals(new int[]{128, 5, 5}, out.shape);
	}

	@Test
	public void shortParameterStreamFailsToLoad() {
		// A ten-byte stream is expected to be too short for the predictor's parameters.
		assertFalse(new LevelPredictor().loadParameters(new ByteArrayInputStream(new byte[10])));
		assertFalse(new LevelPredictor().loadParameters(null));
	}
}
