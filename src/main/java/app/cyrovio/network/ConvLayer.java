package app.cyrovio.network;

// k x k convolution, stride 1, no padding, with bias: [in, h, w] -> [out, h-k+1, w-k+1].
// Weights are [out][in][kh][kw], bias [out].
public class ConvLayer extends Layer {
	private final int in, out, kh, kw;

	public ConvLayer(int in, int out, int[][] kernel) {
		this.in = in;
		this.out = out;
		kh = kernel[0][0];
		kw = kernel[0][1];
		weight = new float[out * in * kh * kw];
		bias = new float[out];
	}

	@Override
	public Tensor forward(Tensor x) {
		int h = x.shape[1], w = x.shape[2], oh = h - kh + 1, ow = w - kw + 1;
		float[] d = x.getData(), r = new float[out * oh * ow];
		for (int o = 0; o < out; o++)
			for (int y = 0; y < oh; y++)
				for (int z = 0; z < ow; z++) {
					float s = bias[o];
					for (int c = 0; c < in; c++)
						for (int i = 0; i < kh; i++)
							for (int j = 0; j < kw; j++)
								s += weight[((o * in + c) * kh + i) * kw + j] * d[(c * h + y + i) * w + z + j];
					r[(o * oh + y) * ow + z] = s;
				}
		return new Tensor(r).reshape(new int[]{out, oh, ow});
	}
}
