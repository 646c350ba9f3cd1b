package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The 3x3 lock-pattern grid of layout lpv (R.id.connect), used by LockPatternDialogs and
 * PatternLock. Cells are numbered 1 to 9, row by row. A drag reports onPatternStart, onPatternTouch
 * for each new cell, and on release onPatternComplete with a copy of the cells in the order
 * touched, which the callers compare as String.valueOf(list), e.g. "[1, 2, 5]". A release without a
 * cell reports onPatternError. The touched cells are static, as clearSelection is.
 */
public class PatternView extends View {

	private static final ArrayList<Integer> selection = new ArrayList<Integer>();
	private PatternListener listener;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawing = false;
	private float fingerX;
	private float fingerY;

	public PatternView(Context context) {
		this(context, null);
	}

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPaint.setColor(Color.LTGRAY);
		selectedPaint.setColor(Color.parseColor("#00C957"));
		linePaint.setColor(Color.parseColor("#00C957"));
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	void setOnConnectPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	/**
	 * An empty grid, shown again (onPatternError hides it before the delayed reset).
	 */
	void reset() {
		clearPattern();
		setVisibility(View.VISIBLE);
		if (listener != null) listener.onPatternReset();
	}

	void clearPattern() {
		drawing = false;
		selection.clear();
		invalidate();
	}

	static void clearSelection() {
		selection.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int preferred = (int) (240 * getResources().getDisplayMetrics().density);
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? preferred : MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? preferred : MeasureSpec.getSize(heightMeasureSpec);
		int side = Math.min(width, height);
		setMeasuredDimension(side, side);
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int cell) {
		return ((cell - 1) % 3) * cellSize() + cellSize() / 2;
	}

	private float centerY(int cell) {
		return ((cell - 1) / 3) * cellSize() + cellSize() / 2;
	}

	/**
	 * The cell whose dot area (a third of the cell around its centre) holds the point, or 0.
	 */
	private int cellAt(float x, float y) {
		float size = cellSize();
		if (size <= 0) return 0;
		for (int cell = 1; cell <= 9; cell++) {
			float dx = x - centerX(cell);
			float dy = y - centerY(cell);
			if (dx * dx + dy * dy <= (size / 3) * (size / 3)) return cell;
		}
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = cellSize();
		linePaint.setStrokeWidth(size / 10);
		for (int i = 1; i < selection.size(); i++) {
			int from = selection.get(i - 1);
			int to = selection.get(i);
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
		}
		if (drawing && selection.size() > 0) {
			int last = selection.get(selection.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
		}
		for (int cell = 1; cell <= 9; cell++) {
			boolean selected = selection.contains(cell);
			canvas.drawCircle(centerX(cell), centerY(cell), selected ? size / 6 : size / 10, selected ? selectedPaint : dotPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				selection.clear();
				drawing = true;
				if (listener != null) listener.onPatternStart();
				addCell(cellAt(fingerX, fingerY));
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawing) {
					for (int h = 0; h < event.getHistorySize(); h++) {
						addCell(cellAt(event.getHistoricalX(h), event.getHistoricalY(h)));
					}
					addCell(cellAt(fingerX, fingerY));
				}
				break;
			case MotionEvent.ACTION_UP:
				if (drawing) {
					drawing = false;
					addCell(cellAt(fingerX, fingerY));
					if (listener != null) {
						if (selection.isEmpty()) listener.onPatternError();
						else listener.onPatternComplete(new ArrayList<Integer>(selection));
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				drawing = false;
				selection.clear();
				if (listener != null) listener.onCancel();
				break;
		}
		invalidate();
		return true;
	}

	private void addCell(int cell) {
		if (cell != 0 && !selection.contains(cell)) {
			selection.add(cell);
			if (listener != null) listener.onPatternTouch();
		}
	}
}
