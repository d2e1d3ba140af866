// Stand-in for zhpan's IndicatorView: one rounded slider per page, the current one drawn wider.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize, current;
    private float height, normalWidth, checkedWidth;

    public IndicatorView(Context context) { this(context, null); }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        height = normalWidth = 6 * d;
        checkedWidth = 12 * d;
    }

    public void setPageSize(int size) { pageSize = size; requestLayout(); invalidate(); }

    public void setCurrentPosition(int position) { current = position; invalidate(); }

    public void setSliderHeight(float h) { height = h; requestLayout(); }

    public void setSliderWidth(float normal, float checked) { normalWidth = normal; checkedWidth = checked; requestLayout(); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = pageSize == 0 ? 0 : checkedWidth + (pageSize - 1) * 2 * normalWidth; // gaps are one normal width
        setMeasuredDimension((int) w, (int) height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        for (int i = 0; i < pageSize; i++) {
            float w = i == current ? checkedWidth : normalWidth;
            paint.setColor(i == current ? 0xFF666666 : 0xFFCCCCCC);
            canvas.drawRoundRect(x, 0, x + w, height, height / 2, height / 2, paint);
            x += w + normalWidth;
        }
    }
}
