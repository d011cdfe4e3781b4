/*
 * Declares the callbacks an evaluator receives: the screen size, input, progress, stage changes,
 * scores, pause, resume and destroy, along with a text description of itself.
 */
package app.evaluation;

/**
 * Evaluator interface
 */
public interface Evaluator {
	enum EventType {
		LAUNCH_BEGIN(0),
		LAUNCH_END(1),
		SCENE_CHANGE_BEGIN(2),
		SCENE_CHANGE_END(3),
		IN_SCENE(4),
		INVALID(5000);

		private int value;

		EventType(int value) {
			this.value = value;
		}
	}

	/**
	 * Marker has no members, so any class that implements it can be passed to handleInput.
	 */
	interface Marker {}

	void setDimensions(float width, float height);

	boolean handleInput(Marker input);

	void onProgress(int stage, float progress, int hierarchy);

	void onStageChange(EventType e, int stageId, int hierarchy);

	void destroy();

	void onScore(int id1, int id2, int score);

	String describe();

	void pause();

	void resume();
}
