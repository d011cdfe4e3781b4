package app.cyrovio.network;

// Takes each kh x kw map to one value with one shared kernel and bias: [c, kh, kw] -> [c].
public class DenseLayer extends Layer {
	public DenseLayer(int[][] kernel) {
		weight = new float[kernel[0][0] * kernel[0][1]];
		bias = new float[1];
	}

	@Override
	public Tensor forward(Tensor x) {
		float[] d = x.getData(), r = new float[x.shape[0]];
		for (int c = 0; c < r.length; c++) {
			float s = bias[0];
			for (int k = 0; k < weight.length; k++) s += weight[k] * d[c * weight.length + k];
			r[c] = s;
		}
		return new Tensor(r);
	}
}
