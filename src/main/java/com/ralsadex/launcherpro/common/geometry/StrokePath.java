/*
 * Holds up to 20 points, each with x, y, width and tag, plus a type, a flag and a time. set and
 * copyFrom fill it in. set derives a center and absolute spans from the first two points, or from
 * the first point alone when fewer than two are given. Squared span, extent and angle are computed
 * lazily on first request and cached behind ready flags, which set clears and copyFrom copies.
 * Extent and clampedHypot use fixed-point roots built on isqrt.
 */
package com.ralsadex.launcherpro.common.geometry;

/**
  @brief StrokePath保存一组点的坐标，并且保存了一些特征，
   尤其是至少有2个点时，根据前两个点的坐标计算中心、跨度和角度。
 **/
public class StrokePath {
	// 坐标点数目
	private int pointCount = 0;
	// 中心点坐标（针对复数点情况，取前两个点的中点）
	private float centerX, centerY;
	/**
	 * Absolute x and y differences of the first two points. Both are 0 when there are fewer than
	 * two points.
	 */
	private float spanX, spanY;
	// 前两个点的距离，至少为spanX、spanY中的较大值（针对复数点情况）
	private float extent;
	// spanX，spanY的平方和，用于计算extent
	private float spanSquared;
	// 角度（针对2点情况），相对于X轴正方向
	private float angle;
	
	/**
	 * Average of the first two widths, or the first width alone.
	 */
	private float centerWidth;
	// 复数点的【宽度】坐标集
	private float[] widths = new float[MAX_POINT_COUNT];
	// 复数点的坐标x集
	private float xs[] = new float[MAX_POINT_COUNT];
	// 复数点的坐标y集
	private float ys[] = new float[MAX_POINT_COUNT];
	// 复数点的code集
	private int[] tags = new int[MAX_POINT_COUNT];
	// 外部传入的标志
	private boolean flagged;
	// 类型
	private int type;
	// 是否至少有2个点
	private boolean twoPoint;
	
	/**
	 * Cleared by set so that each lazy getter recomputes once from the new points.
	 */
	private boolean angleReady;
	private boolean extentReady;
	private boolean spanSquaredReady;
	private long time;
	
	/**
	 * The arrays are fixed at this size. A pointCount above 20 passed to set or copyFrom throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int MAX_POINT_COUNT = 20;

	// 是否由另一个StrokePath复制而来
	private boolean copied = false;
	private static final float HALF = 0.5f;
	
	public StrokePath() {
	}


	
	/**
	 * A null source leaves all defaults in place, and copied stays false.
	 */
	public StrokePath(StrokePath src) {
		if (src != null) {
			this.copyFrom(src);
		}
	}
	
	/**
	 * Each input array must hold at least pointCount entries. Index 0 is read even when pointCount
	 * is 0.
	 */
	public void set(int pointCount, float[] xs, float[] ys, float[] widths,
    		int[] tags, int type, boolean flagged, long time) {
		this.time = time;
		this.type = type;
		this.pointCount = pointCount;
		
		for (int i = 0; i < pointCount; i++) {
			this.xs[i] = xs[i];
			this.ys[i] = ys[i];
			this.widths[i] = widths[i];
			this.tags[i] = tags[i];
		}

		this.flagged = flagged;

		this.twoPoint = pointCount >= 2;

		if (this.twoPoint) {
			this.centerX = (xs[0] + xs[1]) * HALF;
			this.centerY = (ys[0] + ys[1]) * HALF;
			this.centerWidth = (widths[0] + widths[1]) * HALF;

			this.spanX = Math.abs(xs[1] - xs[0]);
			this.spanY = Math.abs(ys[1] - ys[0]);
		} else {
			this.centerX = xs[0];
			this.centerY = ys[0];
			this.centerWidth = widths[0];
			this.spanY = 0;
			this.spanX = 0;
		}

		this.angleReady = false;
		this.extentReady = false;
		this.spanSquaredReady = false;
	}

	public void copyFrom(StrokePath src) {
		// Only the first pointCount entries are copied. Array slots beyond that keep this object's
		// earlier values.
		this.copied = true;

		this.pointCount = src.pointCount;

		for (int i = 0; i < this.pointCount; i++) {
			this.xs[i] = src.xs[i];
			this.ys[i] = src.ys[i];
			this.widths[i] = src.widths[i];
			this.tags[i] = src.tags[i];
		}

		this.centerX = src.centerX;
		this.centerY = src.centerY;
		this.centerWidth = src.centerWidth;

		this.spanX = src.spanX;
		this.spanY = src.spanY;
		this.extent = src.extent;
		this.spanSquared = src.spanSquared;
		this.angle = src.angle;
		this.flagged = src.flagged;
		this.type = src.type;
		this.twoPoint = src.twoPoint;

		this.extentReady = src.extentReady;
		this.spanSquaredReady = src.spanSquaredReady;
		this.angleReady = src.angleReady;

		this.time = src.time;
	}

	public boolean isTwoPoint() {
		return this.twoPoint;
	}

	public boolean isCopied() {
		return this.copied;
	}

	public float getPairSpanX() {
		if (this.twoPoint) {
			return this.spanX;
		}
		return 0;
	}

	public float getPairSpanY() {
		if (this.twoPoint) {
			return this.spanY;
		}
		return 0;
	}

	// 逐位计算的整数平方根
	public static int isqrt(int value) {
		// Computes the floor square root one bit at a time, trying bits 2^15 down to 1, 16 rounds
		// in all. curbit equals (result+step)^2 - result^2. Example: 100 gives result 10. A
		// negative input returns 0.
		int step;
		int shift = 15;
		step = 1 << shift;
		int result = 0;
		do {
			int curbit = ((result << 1) + step) << shift;
			shift--;
			if (value >= curbit) {
				result += step;
				value -= curbit;
			}
			step >>= 1;
		} while (step > 0);
		return result;
	}

	/**
	 * Scaling by 256 before the root and dividing by 16 after keeps four fractional bits. For h=3
	 * and v=4: 25*256=6400, isqrt gives 80, and 80/16=5. The float-to-int cast saturates, so when
	 * h*h+v*v is above about 8.4 million the root caps near 2896 and only the max(h, v) clamp
	 * raises it. The final cast truncates.
	 */
	public static int clampedHypot(float h, float v) {
		float w = 0;
		float magnitude = h * h + v * v;
		if (magnitude != 0.0f) {
			w = isqrt((int) (magnitude * 256f)) / 16f;
		}

		if (w < h) {
			w = h;
		}

		if (w < v) {
			w = v;
		}
		return (int) w;
	}
	
	public static float toDegrees(float radians) {
        return (radians * (HALF_CIRCLE_DEGREES)) / (float) Math.PI;
    }

	public float getSpanSquared() {
		if (!this.spanSquaredReady) {
			this.spanSquared = this.twoPoint ? this.spanX * this.spanX + this.spanY * this.spanY : 0;
			this.spanSquaredReady = true;
		}
		return this.spanSquared;
	}

	public float getExtent() {
		if (!this.extentReady) {
			if (!this.twoPoint)
				this.extent = 0;
			else {
				float temp = this.getSpanSquared();

				// Uses the same fixed-point root as clampedHypot. Spans of 3 and 4 give 5.0, and
				// the result is then raised to at least the larger span.
				this.extent = temp != 0 ? isqrt((int) (temp * 256f)) / 16f : 0;

				if (this.extent < this.spanX)
					this.extent = this.spanX;
				if (this.extent < this.spanY)
					this.extent = this.spanY;
			}
			this.extentReady = true;
		}
		return this.extent;
	}
	

	public float getAngle() {
		if (!this.angleReady) {
			if (!this.twoPoint) {
				this.angle = 0;
			} else {
				// Uses the signed differences, unlike the spans, so the result in radians runs
				// from -π to π.
				this.angle = (float) Math.atan2(this.ys[1] - this.ys[0], this.xs[1]- this.xs[0]);
			}
			this.angleReady = true;
		}
		return this.angle;
	}

	public int getPointCount() {
		return pointCount;
	}

	public float getCenterX() {
		return centerX;
	}

	/**
	 * Returns the internal array itself, so changes made by the caller alter this path. Entries
	 * past pointCount may hold stale values.
	 */
	public float[] getXs() {
		return xs;
	}

	public float getCenterY() {
		return centerY;
	}

	public float[] getYs() {
		return ys;
	}

	public int[] getTags() {
		return tags;
	}

	public float getCenterWidth() {
		return centerWidth;
	}

	public float[] getWidths() {
		return widths;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int getType() {
		return type;
	}
	
    public long getTime() {
    	return time;
    }

    private static final float HALF_CIRCLE_DEGREES = 180f;
	
	public float getSpanX() {
		return spanX;
	}

	public float getSpanY() {
		return spanY;
	}


}
