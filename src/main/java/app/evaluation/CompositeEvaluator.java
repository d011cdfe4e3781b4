/*
 * Passes each Evaluator callback on to every child in list order, so a single instance can stand
 * in for several evaluators. The list starts with one DefaultEvaluator.
 */
package app.evaluation;

import app.evaluation.defaults.DefaultEvaluator;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite evaluator
 */
public class CompositeEvaluator implements Evaluator {
	private List<Evaluator> children;

	public CompositeEvaluator() {
		this.children = new ArrayList<>();
		this.children.add(new DefaultEvaluator());
	}

	@Override
	public void setDimensions(float width, float height) {
		for (Evaluator evaluator : children) {
			evaluator.setDimensions(width, height);
		}
	}

	@Override
	public boolean handleInput(Marker input) {
		// Every child gets the input, even after one has returned true, and the result is true if
		// any child handled it.
		boolean result = false;
		for (Evaluator evaluator : children) {
			if (evaluator.handleInput(input)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onProgress(int stage, float progress, int hierarchy) {
		for (Evaluator evaluator : children) {
			evaluator.onProgress(stage, progress, hierarchy);
		}
	}

	@Override
	public void onStageChange(EventType e, int stageId, int hierarchy) {
		for (Evaluator evaluator : children) {
			evaluator.onStageChange(e, stageId, hierarchy);
		}
	}

	@Override
	public void destroy() {
		for (Evaluator evaluator : children) {
			evaluator.destroy();
		}
	}

	@Override
	public void onScore(int id1, int id2, int score) {
		for (Evaluator evaluator : children) {
			evaluator.onScore(id1, id2, score);
		}
	}

	@Override
	public String describe() {
		StringBuilder result = new StringBuilder();
		// Commas go only between descriptions, so one child gives its text alone and an empty list
		// gives an empty string.
		for(int i = 0 ; i < children.size(); i++){
			result.append(children.get(i).describe());
			if(i < children.size() - 1){
				result.append(",");
			}
		}
		return result.toString();
	}

	@Override
	public void pause() {
		for (Evaluator evaluator : children) {
			evaluator.pause();
		}
	}

	@Override
	public void resume() {
		for (Evaluator evaluator : children) {
			evaluator.resume();
		}
	}
}
