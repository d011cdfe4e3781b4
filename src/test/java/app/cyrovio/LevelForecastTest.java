package app.cyrovio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import app.cyrovio.board.BoardEncoder;
import app.cyrovio.network.ConvLayer;
import app.cyrovio.network.Tensor;

// Level forecast pieces that do not log: board replay, layer shapes, parameter loading.
public class LevelForecastTest {
	@Test
	public void playFlipsAndHandsTurnOver() {
		BoardEncoder encoder = new BoardEncoder();
		assertEquals("white", encoder.play("f5", "black"));
		float[] planes = encoder.getPlanes();
		// f5 (row 4, col 5) flips e5; d4 stays the only white disc.
		for (int i : new int[]{37, 36, 35, 28}) assertEquals(1f, planes[i], 0f);
		assertEquals(1f, planes[64 + 27], 0f);
		assertEquals(0f, planes[64 + 36], 0f);
	}

	@Test
	public void passKeepsTheSameColour() {
		BoardEncoder encoder = new BoardEncoder();
		String moves = "f5f6f7g7d3f8h8h6", colour = "black";
		for (int i = 0; i < moves.length(); i += 2)
			colour = encoder.play(moves.substring(i, i + 2), colour);
		// h6 was white's move and black has no reply, so white moves again.
		assertEquals("white", colour);
	}

	@Test
	public void convShrinksTheBoard() {
		Tensor in = new Tensor(new float[121 * 64]).reshape(new int[]{121, 8, 8});
		Tensor out = new ConvLayer(121, 128, new int[][]{{4, 4}}).forward(in);
		assertArrayEquals(new int[]{128, 5, 5}, out.shape);
	}

	@Test
	public void shortParameterStreamFailsToLoad() {
		assertFalse(new LevelPredictor().loadParameters(new ByteArrayInputStream(new byte[10])));
		assertFalse(new LevelPredictor().loadParameters(null));
	}
}
