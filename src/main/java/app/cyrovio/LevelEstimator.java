/*
 * Estimates a player's level from one game record and returns it clamped to 0..59. It loads the
 * network parameters, parses the record, runs the network and averages that output with an
 * Elo-style adjustment of blackLevel. Any failure appends a message to logInfo and returns -1.
 */
package app.cyrovio;

import java.io.InputStream;

import app.cyrovio.network.Tensor;

public class LevelEstimator {
	public static float predictLevel(String jsonData, float blackLevel,
																	 InputStream paramStream, StringBuffer logInfo) {
		LevelPredictor netWork = new LevelPredictor();
		if (netWork.loadParameters(paramStream)) {
			logInfo.append("Read parameters from file completed.\n");
		} else {
			logInfo.append("Read parameters from file failed.\n");
			return -1;
		}

		Pair<String, Boolean> p = BoardParser.parseRecord(jsonData);
		Pair<Float, Integer> q = BoardParser.parseScores(jsonData);
		if (p == null) {
			logInfo.append("Json data process failed.\n");
			return -1;
		}
		if (p.first().length() != (64 + 56)) {
			logInfo.append("Data length error: expect ");
			logInfo.append(64 + 56);
			logInfo.append(" but got ");
			logInfo.append(p.first().length());
			logInfo.append("!");
			return -1;
		}
		Tensor input = BoardParser.buildInput(p.first(), p.second());
		if (input == null) {
			logInfo.append("Input data generate failed.\n");
			return -1;
		}

		Tensor predictLevel = netWork.predict(input);
		float level1 = predictLevel.getData()[0];

		// expected score against the AI level (Elo-style)
		float l = (float) (1.0 / (Math.pow(10.0, (q.second() * 15 - 15.0f * blackLevel) / 400.0f) + 1.0));
		// The result is moved by 8 times (actual minus expected score). If AILevel * 15 equals 15
		// * blackLevel, l is 0.5, so a win (1.0) gives blackLevel + 4.
		float level2 = blackLevel + (q.first() - l) * 8;

		// The network estimate and the Elo-style estimate count equally.
		float ans = (level1 * 0.5f + level2 * 0.5f);
		if(ans < 0) ans = 0;
		if(ans > 59) ans = 59.f;
		logInfo.append("Predict level success!\n");
		return ans;
	}
}
