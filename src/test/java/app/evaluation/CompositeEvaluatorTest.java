/*
 * Drives CompositeEvaluator through each Evaluator callback and checks the result through
 * describe(). That text must match DefaultEvaluator's format exactly, so each call has to reach a
 * default child. The second test checks that the paused and destroyed states refuse input and show
 * in that text.
 */
package app.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CompositeEvaluatorTest {
	/**
	 * A marker with no members; whether handleInput accepts it depends only on the evaluator's
	 * state.
	 */
	private static final Evaluator.Marker TAP = new Evaluator.Marker() {};

	@Test
	public void everyCallReachesTheDefaultChild() {
		CompositeEvaluator evaluator = new CompositeEvaluator();
		evaluator.setDimensions(800, 600);
		evaluator.onProgress(2, 0.5f, 1);
		evaluator.onStageChange(Evaluator.EventType.IN_SCENE, 7, 3);
		evaluator.onScore(1, 2, 40);
		assertTrue(evaluator.handleInput(TAP));
		// Float dimensions print as 800.0 and 600.0. With neither flag set, no state word follows
		// input.
		assertEquals("DefaultEvaluator[800.0x600.0 stage 2 0.5 IN_SCENE 7 hierarchy 3 scores 1 last 1-2:40 input]",
			evaluator.describe());
	}

	@Test
	public void inputIsRefusedWhilePausedAndAfterDestroy() {
		CompositeEvaluator evaluator = new CompositeEvaluator();
		evaluator.pause();
		assertFalse(evaluator.handleInput(TAP));
		assertTrue(evaluator.describe().endsWith(" paused]"));
		evaluator.resume();
		assertTrue(evaluator.handleInput(TAP));
		evaluator.destroy();
		assertFalse(evaluator.handleInput(TAP));
		assertTrue(evaluator.describe().endsWith(" destroyed]"));
	}
}
