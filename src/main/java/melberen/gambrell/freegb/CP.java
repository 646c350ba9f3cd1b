/*
 * Draws and edits one color held as an HSV triple in a square view. onSizeChanged derives every
 * radius from the width, prebuilds a hue/saturation disc bitmap and two half-ring paths, and must
 * run before onDraw, which reads them. Touches inside the disc set hue from the angle and
 * saturation from the distance. Touches in the right half, at or beyond the inner ring radius, set
 * value from the angle, with the top as 0 and the bottom as 1. The left half-ring previews the
 * current color, and the right half-ring shows a black-to-color value ramp with a marker line and
 * triangle. The hsv array survives recreation through a Bundle.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CP extends View {

	private Paint borderPaint, smoothHolesPaint, shadePaint, hBorderPaint, valuePaint, colorPaint;
	@SuppressWarnings("CanBeFinal") private Path wheelPath, holesPath, cookiePath;
	private RectF ovalBounds, cookieBounds, borderBounds;
	private Bitmap bitmap;
	/**
	 * All of these are set in onSizeChanged from the width: ovalAlignment is the outer ring
	 * radius, blackCookieInset the inner ring radius, and cookieDiameter is used as the radius of
	 * the hue disc.
	 */
	private int ovalAlignment, borderWidth, blackCookieInset, borderThickness, holeDepth, cookieDiameter, wheelInset;
	private Matrix matrix;

	public CP(Context context) {
		super(context);
		init();
	}

	public CP(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CP(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Builds a square bitmap 2·cookieDiameter wide holding a disc. Hue stops 30° apart start at
	 * 180 (i = 0 → 180, i = 1 → 210, … i = 11 → 150) and sweep round the center. A
	 * white-to-transparent radial gradient is drawn over them, so the center is white and
	 * saturation grows with distance.
	 */
	private Bitmap createColorWheelBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		int colorCount = 13;
		int colorAngleStep = 360 / 12;
		int colors[] = new int[colorCount];
		float hsv[] = new float[] { 0f, 1f, 1f };
		for (int i = 0; i < colors.length; i++) {
			hsv[0] = (i * colorAngleStep + 180) % 360;
			colors[i] = Color.HSVToColor(hsv);
		}
		// The last stop repeats the first, so the sweep closes without a seam where it starts.
		colors[colorCount - 1] = colors[0];

		// SweepGradient starts at the positive x axis, so hue 180 sits at the right edge; the
		// atan2 + 180 in onTouchEvent also maps the right edge to 180, keeping the picked hue
		// aligned with the picture.
		Shader shaderx = new SweepGradient(width / 2, height / 2, colors, null);
		Shader radialGradient = new RadialGradient(width / 2, height / 2, this.cookieDiameter, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
		ComposeShader composeShaderx = new ComposeShader(shaderx, radialGradient, PorterDuff.Mode.SRC_OVER);

		this.shadePaint.setShader(composeShaderx);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawCircle(width / 2, height / 2, this.cookieDiameter, this.shadePaint);

		return bitmap;
	}

	/**
	 * Allocates paints, paths and bounds once; sizes, shaders and path shapes come later from
	 * onSizeChanged and onDraw.
	 */
	private void init() {

	    this.hBorderPaint = new Paint();
	    this.hBorderPaint.setStyle(Paint.Style.STROKE);
	    this.hBorderPaint.setStrokeWidth(2);
	    // The hue marker ring is drawn as a half-transparent black outline.
	    this.hBorderPaint.setARGB(0x80, 0x00, 0x00, 0x00);

	    this.borderPaint = new Paint();
	    this.borderPaint.setStyle(Paint.Style.STROKE);
	    this.borderPaint.setStrokeWidth(2);

        smoothHolesPaint = new Paint();

	    this.shadePaint = new Paint();
	    this.shadePaint.setAntiAlias(true);
	    this.shadePaint.setDither(true);

	    this.valuePaint = new Paint();
	    this.valuePaint.setAntiAlias(true);
	    this.valuePaint.setDither(true);

	    this.colorPaint = new Paint();
	    this.colorPaint.setAntiAlias(true);

	    this.wheelPath = new Path();
	    this.holesPath = new Path();
	    this.cookiePath = new Path();

	    this.ovalBounds = new RectF();
	    this.cookieBounds = new RectF();
	    this.borderBounds = new RectF();


	}

	/**
	 * Current color as hue 0–360, saturation 0–1 and value 0–1, starting as white.
	 * onRestoreInstanceState replaces the whole array; setColor and touches write into it in
	 * place.
	 */
	private float[] hsv = new float[] { 0f, 0f, 1f };

	private final int cookieBorderXParts = 2;
	private final int TICK_PARTS = 5;
	private final int TICK_SIZE = this.cookieBorderXParts * 5;
	private final int SLIDER_SIZE = this.cookieBorderXParts * 2;

	// draws the triangular marker of the brightness slider on the outer ring
	private void drawHolesPath(Canvas canvas) {
	    // The triangle tip sits on the outer ring radius at angle t = (value − 0.5)·π, so value 0
	    // points straight up, 0.5 right and 1 down. The two base corners lie borderThickness
	    // further out at t ± π/96 (1.875°).
	    int c = getWidth() / 2, r = getHeight() / 2;
	    double t = (hsv[2] - 0.5f) * Math.PI;
	    double k = Math.PI / 96, io = t + k, oi = t - k;
	    double cti = Math.cos(t) * this.ovalAlignment;
	    double sti = Math.sin(t) * this.ovalAlignment;
	    double coi = Math.cos(io) * (this.ovalAlignment + this.borderThickness);
	    double soi = Math.sin(io) * (this.ovalAlignment + this.borderThickness);
	    double coo = Math.cos(oi) * (this.ovalAlignment + this.borderThickness);
	    double soo = Math.sin(oi) * (this.ovalAlignment + this.borderThickness);

	    holesPath.reset();
	    holesPath.moveTo((float) cti + c, (float) sti + r);
	    holesPath.lineTo((float) coi + c, (float) soi + r);
	    holesPath.lineTo((float) coo + c, (float) soo + r);
	    holesPath.lineTo((float) cti + c, (float) sti + r);

	    // Filled with the current color, then outlined in black with round joins over the same
	    // path.
	    smoothHolesPaint.setColor(Color.HSVToColor(hsv));
	    smoothHolesPaint.setStyle(Paint.Style.FILL);
	    canvas.drawPath(holesPath, smoothHolesPaint);

	    smoothHolesPaint.setStyle(Paint.Style.STROKE);
	    smoothHolesPaint.setStrokeJoin(Paint.Join.ROUND);
	    smoothHolesPaint.setColor(0xFF000000);
	    canvas.drawPath(holesPath, smoothHolesPaint);
	}

	/**
	 * Converts the stored HSV triple to an ARGB int with full alpha.
	 */
	public int getColor() {
		return Color.HSVToColor(hsv);
	}

    @SuppressLint("DrawAllocation")
    @Override
	protected void onDraw(Canvas canvas) {
		int c = getWidth() / 2, r = getHeight() / 2;

		// The bitmap is 2·cookieDiameter wide, so this offset centers the disc on the view.
		canvas.drawBitmap(bitmap, c - this.cookieDiameter, r - this.cookieDiameter, null);

		// wheelPath, the left half-ring, is filled flat with the current color as a preview.
		this.colorPaint.setColor(Color.HSVToColor(hsv));
		canvas.drawPath(wheelPath, this.colorPaint);

		// The ramp uses the current hue and saturation at full value. The sweep runs black → that
		// color → white, and the 270° rotation moves its start to the top. Inside the right
		// half-ring (cookiePath) it therefore runs from black at the top to full color at the
		// bottom, matching the value angle used by touches.
		float[] hsv2 = new float[] { hsv[0], hsv[1], 1f };
		Shader shaderx = new SweepGradient(c, r, new int[] { 0xFF000000, Color.HSVToColor(hsv2),
		    0xFFFFFFFF }, null);
		shaderx.setLocalMatrix(this.matrix);
		this.valuePaint.setShader(shaderx);

		canvas.drawPath(cookiePath, this.valuePaint);

		// Inverts the touch mapping: the negated cos/sin put hue 180 on the right edge, and
		// saturation scales the distance from the center. Example: hue 180 with saturation 1 gives
		// cX = c + cookieDiameter and cY = r.
		float angleRad = (float) Math.toRadians(hsv[0]);
		int cX = (int) (-Math.cos(angleRad) * hsv[1] * this.cookieDiameter) + c;
		int cY = (int) (-Math.sin(angleRad) * hsv[1] * this.cookieDiameter) + r;
		// The hue marker is a circle 7.5% of the disc radius wide, drawn as an outline only.
		float markerSize = 0.075F * this.cookieDiameter;
		int x = (int) (cX - markerSize / 2);
		int y = (int) (cY - markerSize / 2);
		this.borderBounds.set(x, y, x + markerSize, y + markerSize);
		canvas.drawOval(this.borderBounds, hBorderPaint);

		// The value line uses the gray opposite the chosen value (value 1 → black, 0 → white). It
		// crosses the right ring from the inner to the outer radius at the same angle as the
		// triangle.
		this.borderPaint.setColor(Color.HSVToColor(new float[] { 0f, 0f, 1f - hsv[2] }));
        double alpha2 = (hsv[2] - 0.5f) * Math.PI; float cosAlpha = (float) Math.cos(alpha2), sinAlpha = (float) Math.sin(alpha2);
	    float xs2 = this.blackCookieInset * cosAlpha + c, ys2 = this.blackCookieInset * sinAlpha + r;
		float xe2 = this.ovalAlignment * cosAlpha + c, ye2 = r + this.ovalAlignment * sinAlpha;
		canvas.drawLine(xs2, ys2, xe2, ye2, this.borderPaint);

		// borderThickness is w·4/100 in integer math, so views narrower than 25 px get no
		// triangle.
		if (this.borderThickness > 0) {
			drawHolesPath(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the smaller offered size for both sides, whatever the spec mode. The view is
		// therefore square, so onSizeChanged's radius math, which uses only the width, fits the
		// height too.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// Replaces the array object with the saved one. The keys "color" and "super" mirror
			// onSaveInstanceState.
			this.hsv = bundle.getFloatArray("color");

			Parcelable superState = bundle.getParcelable("super");
			super.onRestoreInstanceState(superState);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle state = new Bundle();
		state.putFloatArray("color", this.hsv);

		Parcelable superState = super.onSaveInstanceState();
		state.putParcelable("super", superState);

		return state;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Worked example for w = 400: wheelInset 20, borderWidth 8, borderThickness 16 and
		// holeDepth 40 give ovalAlignment 176, blackCookieInset 136 and cookieDiameter 116, so the
		// disc bitmap is 232 px square.
		int px = w / 2;
		int py = h / 2;
		this.wheelInset = w * 5 / 100;
		this.borderWidth = w * 2 / 100;
		this.borderThickness = w * 4 / 100;
		this.holeDepth = w * 10 / 100;

		this.ovalAlignment = w / 2 - this.borderWidth - this.borderThickness;
		this.blackCookieInset = this.ovalAlignment - this.holeDepth;
		this.cookieDiameter = this.blackCookieInset - this.wheelInset;

		this.ovalBounds.set(px - this.ovalAlignment, py - this.ovalAlignment, px + this.ovalAlignment, py
		                                                                                         + this.ovalAlignment);
		this.cookieBounds.set(px - this.blackCookieInset, py - this.blackCookieInset, px + this.blackCookieInset, py
		                                                                                                       + this.blackCookieInset);

		// Rebuilt on each size change because the disc radius depends on the width.
		this.bitmap = createColorWheelBitmap(this.cookieDiameter * 2, this.cookieDiameter * 2);

		this.matrix = new Matrix();
		this.matrix.preRotate(270f, w / 2, h / 2);

		// Paths are reset first because arcTo appends. wheelPath runs from the top round the left
		// of the outer circle, then back round the left of the inner circle, giving the left
		// half-ring; cookiePath mirrors this on the right.
		wheelPath.reset();
		cookiePath.reset();
		wheelPath.arcTo(this.ovalBounds, 270, -180);
		wheelPath.arcTo(this.cookieBounds, 90, 180);
		cookiePath.arcTo(this.ovalBounds, 270, 180);
		cookiePath.arcTo(this.cookieBounds, 90, -180);
	}

	@SuppressWarnings("WeakerAccess")
	public void setColor(int color) {
		// Updates hsv and requests a redraw.
		Color.colorToHSV(color, this.hsv);
		invalidate();
	}

	@SuppressLint("ClickableViewAccessibility")
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN and MOVE both update the color, so dragging tracks continuously; the event is
		// consumed even when it lands outside both areas.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX(), y = (int) event.getY();
			int cX = x - getWidth() / 2, cY = y - getHeight() / 2;
			double d = Math.sqrt(cX * cX + cY * cY);

			// Inside the disc, the angle gives hue (atan2 in degrees plus 180) and distance over
			// radius gives saturation. For example, a touch 58 px right of center with radius 116
			// gives hue 180 and saturation 0.5.
			if (d <= this.cookieDiameter) {
				this.hsv[0] = (float) (Math.toDegrees(Math.atan2(cY, cX)) + 180f);
				this.hsv[1] = Math.max(0f, Math.min(1f, (float) (d / this.cookieDiameter)));
				invalidate();
			} else if (x >= getWidth() / 2 && d >= this.blackCookieInset) {
				this.hsv[2] = (float) Math.max(0.0D, Math.min(1.0D, (Math.atan2(cY, cX) / Math.PI + 0.5D)));
				invalidate();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
