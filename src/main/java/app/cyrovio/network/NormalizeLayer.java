package app.cyrovio.network;

// Zero mean, unit variance over the whole tensor; no parameters, same shape.
public class NormalizeLayer extends Layer {
	@Override
	public Tensor forward(Tensor x) {
		float[] d = x.getData(), r = new float[d.length];
		double mean = 0, var = 0;
		for (float v : d) mean += v;
		mean /= d.length;
		for (float v : d) var += (v - mean) * (v - mean);
		double sd = Math.sqrt(var / d.length + 1e-5);
		for (int i = 0; i < d.length; i++) r[i] = (float) ((d[i] - mean) / sd);
		return new Tensor(r).reshape(x.shape);
	}
}
