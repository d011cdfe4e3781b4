package app.cyrovio.network;

import java.io.DataInputStream;
import java.io.IOException;

// One step of a network; weight and bias stay empty for layers without parameters.
public abstract class Layer {
	protected float[] weight = new float[0], bias = new float[0];

	public abstract Tensor forward(Tensor input);

	public void readParameters(DataInputStream in) throws IOException {
		for (int i = 0; i < weight.length; i++) weight[i] = in.readFloat();
		for (int i = 0; i < bias.length; i++) bias[i] = in.readFloat();
	}
}
