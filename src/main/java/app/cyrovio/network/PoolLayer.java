package app.cyrovio.network;

// Maps in values to out values: weights [out][in], bias [out].
public class PoolLayer extends Layer {
	private final int in, out;

	public PoolLayer(int in, int out) {
		this.in = in;
		this.out = out;
		weight = new float[out * in];
		bias = new float[out];
	}

	@Override
	public Tensor forward(Tensor x) {
		float[] d = x.getData(), r = new float[out];
		for (int o = 0; o < out; o++) {
			float s = bias[o];
			for (int i = 0; i < in; i++) s += weight[o * in + i] * d[i];
			r[o] = s;
		}
		return new Tensor(r);
	}
}
