// Stand-in for the wave side bar: index letters drawn top to bottom; touching one reports that letter.
package com.nanchen.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] items = new String[0];
    private int current = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBarView(Context context) { this(context, null); }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String... items) {
        this.items = items;
        current = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) { this.listener = listener; }

    /**
     * Only the index letters are drawn, with the touched one in blue; the library's side bar also
     * draws a wave that bulges out at the touched letter, which this stub never draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (items.length == 0) return;
        float h = (float) getHeight() / items.length;
        for (int i = 0; i < items.length; i++) {
            paint.setColor(i == current ? Color.BLUE : Color.GRAY);
            canvas.drawText(items[i], getWidth() / 2f, h * i + h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.length == 0 || getHeight() == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int i = Math.max(0, Math.min(items.length - 1, (int) (event.getY() / getHeight() * items.length)));
            if (i != current) {
                current = i;
                invalidate();
                if (listener != null) listener.onSelectIndexItem(items[i]);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
            invalidate();
        }
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String letter);
    }
}
