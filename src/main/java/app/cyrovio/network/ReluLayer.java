package app.cyrovio.network;

// Element-wise max(0, x); the channel count is not needed for that.
public class ReluLayer extends Layer {
	public ReluLayer(int channels) {
	}

	@Override
	public Tensor forward(Tensor x) {
		float[] d = x.getData(), r = new float[d.length];
		for (int i = 0; i < d.length; i++) r[i] = Math.max(0f, d[i]);
		return new Tensor(r).reshape(x.shape);
	}
}
