/*
 * Turns a game-record JSON string into input for the level network. parseRecord pulls out the move
 * string and the first operation's IsAI flag. encodeBoard replays the first 60 two-character moves
 * through one BoardEncoder and copies its 128 floats after each move. buildInput puts a 64-float
 * turn plane in front of that data. parseScores turns the two scores into 1, 0.5 or 0, swapping
 * them first when the flag is set, and pairs the result with AILevel.
 */
package app.cyrovio;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import app.cyrovio.board.BoardEncoder;
import app.cyrovio.network.Tensor;

public class BoardParser {
	public static float[] encodeBoard(String s) {
		// 64 + 56 = 120 characters, exactly 60 moves of two characters; any other length logs and
		// returns null.
		if (s.length() != 64 + 56) {
			Log.e("Data", "Except pos length 64, but got " + s.length());
			return null;
		}
		BoardEncoder encoder = new BoardEncoder();
		// 60 snapshots of 128 floats is 7680 floats, and snapshot i starts at i * 128.
		float data[] = new float[60 * 64 * 2];
		String currentColor = "black";
		String pos[] = new String[60];

		for (int i = 0; i < 60; i++) {
			pos[i] = s.substring(2 * i, 2 * i + 2);
			// play returns the colour to move next, so the colour is carried from each move into
			// the next.
			currentColor = encoder.play(pos[i], currentColor);

			System.arraycopy(encoder.getPlanes(), 0, data, i * 64 * 2, 64 * 2);
		}
		return data;
	}

	public static Tensor buildInput(String pos, boolean isAI) {
		float rawData[] = encodeBoard(pos);
		if (rawData == null) return null;
		float[] turnData = new float[64];
		// The turn plane is all zeros when isAI is true and all ones otherwise; the total is 64 +
		// 7680 = 7744 floats.
		if (!isAI) Arrays.fill(turnData, 1.0f);
		float[] totalData = new float[rawData.length + turnData.length];
		System.arraycopy(turnData, 0, totalData, 0, turnData.length);
		System.arraycopy(rawData, 0, totalData, turnData.length, rawData.length);
		Tensor result = new Tensor(totalData);  //[60 * 128 + 64]
		return result.reshape(new int[]{rawData.length + turnData.length});
	}

	public static Pair<String, Boolean> parseRecord(String jsonData) {

		JSONObject obj = JSON.parseObject(jsonData);
		if (obj == null) return null;

		String pos;
		Boolean isAI;

		pos = obj.getString("Pos");

		isAI = obj.getJSONArray("AllOperations").getJSONObject(0).getBoolean("IsAI");

		return new Pair<>(pos, isAI);
	}

	public static Pair<Float, Integer> parseScores(String jsonData) {
		JSONObject obj = JSON.parseObject(jsonData);
		if (obj == null) return null;

		obj.getString("Pos");

		boolean isAI = obj.getJSONArray("AllOperations").getJSONObject(0).getBoolean("IsAI");

		int blackScore = obj.getIntValue("BlackScore"), whiteScore = obj.getIntValue("WhiteScore");
		// With the swap, black 30 and white 34 with isAI true become 34 and 30, which gives 1.0.
		if (isAI) {
			int t = blackScore;
			blackScore = whiteScore;
			whiteScore = t;
		}
		float resultScore = (blackScore > whiteScore ? 1.0f : (blackScore < whiteScore ? 0.0f : 0.5f));
		int AILevel = obj.getIntValue("AILevel");
		return new Pair<Float, Integer>(resultScore, AILevel);
	}
}
