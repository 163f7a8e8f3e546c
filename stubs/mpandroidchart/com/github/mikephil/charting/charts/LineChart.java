// Stand-in for MPAndroidChart's LineChart (not served): keeps the data it is given and draws its
// lines, circles, value labels (through the formatter), axes, border, legend and description on a
// Canvas; a tap (while touch is on) picks the nearest entry, and the marker view is refreshed with it
// and shown at the point, moved by its offsets, as the library does.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /** The library's default: values with one decimal. */
    private final ValueFormatter valueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler handler) {
            return String.format("%.1f", value);
        }
    };
    private LineData data;
    private String description = "Description";
    private boolean drawBorders;
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;
    private boolean touchEnabled = true;
    /**
     * Drag, scale and pinch-zoom settings are only stored and the chart never pans or zooms,
     * unlike MPAndroidChart, where these settings control those gestures.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private boolean drawMarkerViews = true;
    private MarkerView markerView;
    private Highlight highlight;
    private float phaseX = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        removeView(markerView);
        invalidate();
    }

    /** Drops the data, as the library does, so nothing is drawn. */
    public void clear() {
        setData(null);
    }

    public float getYMax() {
        return data == null ? 0 : data.getYMax();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawMarkerViews(boolean draw) {
        drawMarkerViews = draw;
    }

    public void setMarkerView(MarkerView view) {
        removeView(markerView);
        markerView = view;
    }

    /** Draws the lines growing from left to right over the time given. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // ---- geometry ----

    private RectF content() {
        float d = getResources().getDisplayMetrics().density;
        // Margins here are fixed amounts of dp, whereas the library computes its offsets from the
        // sizes of axis labels and the legend.
        float bottom = legend.enabled || (xAxis.drawLabels && xAxis.position != XAxis.XAxisPosition.TOP) ? 20 * d : 8 * d;
        float top = xAxis.drawLabels && xAxis.position != XAxis.XAxisPosition.BOTTOM ? 20 * d : 8 * d;
        viewPortHandler.content.set(12 * d, top, getWidth() - 12 * d, getHeight() - bottom);
        return viewPortHandler.content;
    }

    private int xCount() {
        int n = data.xVals.size();
        for (ILineDataSet set : data.dataSets) {
            for (Entry e : set.getEntries()) {
                n = Math.max(n, e.getXIndex() + 1);
            }
        }
        return n;
    }

    private float xPx(RectF c, int xIndex) {
        int n = xCount();
        return n <= 1 ? c.centerX() : c.left + c.width() * xIndex / (n - 1);
    }

    private float yPx(RectF c, float value) {
        // Every line is scaled against the left axis here, so a minimum set on the right axis has
        // no effect, whereas MPAndroidChart scales each data set by the axis it depends on.
        float min = Float.isNaN(axisLeft.axisMinValue) ? data.getYMin() : axisLeft.axisMinValue;
        float max = Math.max(data.getYMax(), min);
        float range = max - min == 0 ? 1 : max - min;
        return c.bottom - c.height() * (value - min) / range;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF c = content();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawAxes(canvas, c);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(c, paint);
        }
        for (int i = 0; i < data.dataSets.size(); i++) {
            drawLine(canvas, c, (LineDataSet) data.dataSets.get(i), i);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        // The legend here is only each set's label text in its color; the form set on the Legend
        // is not drawn, unlike the library, which draws it before each label.
        if (legend.enabled) {
            float x = c.left;
            for (ILineDataSet set : data.dataSets) {
                paint.setColor(((LineDataSet) set).color);
                canvas.drawText(((LineDataSet) set).label, x, getHeight() - 4, paint);
                x += paint.measureText(((LineDataSet) set).label) + 16;
            }
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, c.right, c.bottom - 4, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawAxes(Canvas canvas, RectF c) {
        paint.setStyle(Paint.Style.STROKE);
        // Only the y-axis lines are drawn in this stub, with no y labels or horizontal grid lines,
        // both of which MPAndroidChart draws by default.
        if (axisLeft.enabled) {
            paint.setColor(axisLeft.axisLineColor);
            paint.setStrokeWidth(axisLeft.axisLineWidth);
            canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }
        if (axisRight.enabled) {
            paint.setColor(axisRight.axisLineColor);
            paint.setStrokeWidth(axisRight.axisLineWidth);
            canvas.drawLine(c.right, c.top, c.right, c.bottom, paint);
        }
        if (!xAxis.enabled) {
            return;
        }
        paint.setColor(xAxis.axisLineColor);
        paint.setStrokeWidth(xAxis.axisLineWidth);
        canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
        for (int i = 0; i < data.xVals.size(); i++) {
            float x = xPx(c, i);
            if (xAxis.drawGridLines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.gridColor);
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
            if (xAxis.drawLabels) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.textColor);
                paint.setTextSize(xAxis.textSize * getResources().getDisplayMetrics().scaledDensity);
                paint.setTextAlign(Paint.Align.CENTER);
                if (xAxis.position != XAxis.XAxisPosition.TOP) {
                    canvas.drawText(data.xVals.get(i), x, c.bottom + paint.getTextSize() + 2, paint);
                }
                if (xAxis.position != XAxis.XAxisPosition.BOTTOM) {
                    canvas.drawText(data.xVals.get(i), x, c.top - 4, paint);
                }
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawLine(Canvas canvas, RectF c, LineDataSet set, int index) {
        List<Entry> entries = set.entries;
        int shown = (int) Math.ceil(entries.size() * phaseX);
        float d = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(set.lineWidth * d);
        for (int i = 1; i < shown; i++) {
            Entry a = entries.get(i - 1);
            Entry b = entries.get(i);
            canvas.drawLine(xPx(c, a.getXIndex()), yPx(c, a.getVal()), xPx(c, b.getXIndex()), yPx(c, b.getVal()), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < shown; i++) {
            Entry e = entries.get(i);
            float x = xPx(c, e.getXIndex());
            float y = yPx(c, e.getVal());
            paint.setColor(set.circleColor);
            canvas.drawCircle(x, y, set.circleSize * d, paint);
            paint.setColor(set.circleColorHole);
            canvas.drawCircle(x, y, set.circleHoleRadius * d, paint);
            if (set.drawValues) {
                paint.setColor(set.color);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText((set.valueFormatter != null ? set.valueFormatter : valueFormatter).getFormattedValue(e.getVal(), e, index, viewPortHandler), x, y - set.circleSize * d - 4, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (highlight != null && highlight.getDataSetIndex() == index && set.highlightEnabled) {
            paint.setColor(set.highLightColor);
            paint.setStrokeWidth(d);
            float x = xPx(c, highlight.getXIndex());
            canvas.drawLine(x, c.top, x, c.bottom, paint);
        }
    }

    // ---- touch and the marker ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Every tap picks an entry here, so tapping the highlighted entry again does not clear
            // the highlight, as it does in MPAndroidChart.
            highlightNearest(event.getX(), event.getY());
        }
        return true;
    }

    /** Picks the entry nearest the point (by x, then by y among the lines), as a tap does. */
    private void highlightNearest(float px, float py) {
        RectF c = content();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.dataSets.size(); i++) {
            LineDataSet set = (LineDataSet) data.dataSets.get(i);
            if (!set.highlightEnabled) {
                continue;
            }
            for (Entry e : set.entries) {
                float dx = Math.abs(xPx(c, e.getXIndex()) - px);
                float dy = Math.abs(yPx(c, e.getVal()) - py);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        highlight = best == null ? null : new Highlight(best.getXIndex(), bestSet);
        removeView(markerView);
        if (best != null && markerView != null && drawMarkerViews) {
            markerView.refreshContent(best, highlight);
            addView(markerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            markerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            float x = xPx(c, best.getXIndex());
            float y = yPx(c, best.getVal());
            markerView.setTranslationX(x + markerView.getXOffset(x));
            markerView.setTranslationY(y + markerView.getYOffset(y));
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The marker keeps the place the tap gave it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
