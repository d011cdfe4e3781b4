/*
 * Records the latest values passed to each Evaluator callback in fields and renders them all as
 * one line from describe(). The paused and destroyed flags gate handleInput only: progress, stage
 * and score callbacks still update state after pause or destroy. No method clears destroyed, so
 * destroy() is final; resume() clears only paused.
 */
package app.evaluation.defaults;

import app.evaluation.Evaluator;

/**
 * Plain evaluator: it keeps what each call hands it and describe() reports that state. Input is
 * accepted only while it is neither paused nor destroyed.
 */
public class DefaultEvaluator implements Evaluator {
	private float width;
	private float height;
	/**
	 * Holds only the most recently accepted marker; describe() reports only whether one was ever
	 * accepted.
	 */
	private Marker lastInput;
	private int stage;
	private float progress;
	private EventType stageEvent = EventType.INVALID;
	private int stageId;
	/**
	 * Both onProgress and onStageChange write this field, so it holds whichever of the two ran
	 * last.
	 */
	private int hierarchy;
	/**
	 * Counts every onScore call, duplicates included. lastScore keeps only the newest, e.g.
	 * onScore(1, 2, 40) gives 1-2:40.
	 */
	private int scores;
	private String lastScore = "";
	private boolean paused;
	private boolean destroyed;

	@Override
	public void setDimensions(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean handleInput(Marker input) {
		if (paused || destroyed) {
			return false;
		}
		lastInput = input;
		return true;
	}

	@Override
	public void onProgress(int stage, float progress, int hierarchy) {
		this.stage = stage;
		this.progress = progress;
		this.hierarchy = hierarchy;
	}

	@Override
	public void onStageChange(EventType e, int stageId, int hierarchy) {
		this.stageEvent = e;
		this.stageId = stageId;
		this.hierarchy = hierarchy;
	}

	@Override
	public void destroy() {
		destroyed = true;
	}

	@Override
	public void onScore(int id1, int id2, int score) {
		scores++;
		lastScore = id1 + "-" + id2 + ":" + score;
	}

	@Override
	public String describe() {
		// When both flags are set, only destroyed is shown. The input word appears once any marker
		// has been accepted, even after a later pause.
		return "DefaultEvaluator[" + width + "x" + height + " stage " + stage + " " + progress
			+ " " + stageEvent + " " + stageId + " hierarchy " + hierarchy + " scores " + scores
			+ " last " + lastScore + (lastInput != null ? " input" : "")
			+ (destroyed ? " destroyed" : paused ? " paused" : "") + "]";
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void resume() {
		paused = false;
	}
}
