package app.cyrovio.network;

// A flat float array viewed with a shape.
public class Tensor {
	public int[] shape;
	private final float[] data;

	public Tensor(float[] data) {
		this.data = data;
		this.shape = new int[]{data.length};
	}

	public Tensor reshape(int[] shape) {
		Tensor t = new Tensor(data);
		t.shape = shape.clone();
		return t;
	}

	public float[] getData() {
		return data;
	}
}
