/*
 * Defines the network that maps 121 planes of 8x8 to one value. The layers run in the order listed
 * in the constructor, and predict reshapes flat input before calling forward.
 */
package app.cyrovio;

import android.util.Log;

import app.cyrovio.network.ConvLayer;
import app.cyrovio.network.DenseLayer;
import app.cyrovio.network.Layer;
import app.cyrovio.network.NetworkBase;
import app.cyrovio.network.NormalizeLayer;
import app.cyrovio.network.PoolLayer;
import app.cyrovio.network.ReluLayer;
import app.cyrovio.network.Tensor;

public class LevelPredictor extends NetworkBase {
	public LevelPredictor() {
		super(121, 1);

		layers = new Layer[]{
			new ConvLayer(121, 128, new int[][]{{4, 4}}),
			new ReluLayer(128),
			new NormalizeLayer(),
			new ConvLayer(128, 256, new int[][]{{3, 3}}),
			new ReluLayer(256),
			new DenseLayer(new int[][]{{3, 3}}),
			new NormalizeLayer(),
			new PoolLayer(256, 128),
			new NormalizeLayer(),
			new PoolLayer(128, 1)
		};
	}

	public Tensor predict(Tensor data) {
		// A flat length of 8 * 8 * 121 = 7744 matches buildInput's 64 + 60 * 128; any other length
		// returns null.
		if (data.shape[0] != 8 * 8 * 121) {
			Log.e("Predictor", "Except data size " + 8 * 8 * 121 + ", but got " + data.shape[0]);
			return null;
		}
		return forward(data.reshape(new int[]{121, 8, 8}));
	}
}
