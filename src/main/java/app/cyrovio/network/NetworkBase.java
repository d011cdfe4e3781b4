package app.cyrovio.network;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// A stack of layers. Parameter format: for each layer in order, its weights then its bias,
// as big-endian float32 (DataInputStream.readFloat); layers without parameters read nothing.
public class NetworkBase {
	protected final int inputChannels, outputSize;
	protected Layer[] layers = new Layer[0];

	public NetworkBase(int inputChannels, int outputSize) {
		this.inputChannels = inputChannels;
		this.outputSize = outputSize;
	}

	public Tensor forward(Tensor x) {
		for (Layer layer : layers) x = layer.forward(x);
		return x;
	}

	// False for a null stream, or if it ends early (EOFException) or fails to read.
	public boolean loadParameters(InputStream stream) {
		if (stream == null) return false;
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
			for (Layer layer : layers) layer.readParameters(in);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
