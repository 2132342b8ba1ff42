/*
 * Custom view that draws adapter items as a vertical wheel around a centre slot and turns drags
 * and flings into changes of the current item. Position is kept as currentItem plus
 * scrollingOffset, a pixel offset of less than one item height; doScroll adds a delta and moves
 * currentItem by each whole item crossed. Drags call doScroll directly, while flings and the final
 * snap run a Scroller frame by frame through scrollStep on a Handler. When the motion ends,
 * justify snaps to the nearest item and finishScrolling notifies the scroll listeners.
 */
package com.zalvebex.dog.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择控件：竖直排列适配器的各项，中间一项为当前项。拖动或快速滑动后停在最近的一项上，
 * 可设为循环滚动。当前项变化通知 OnWheelChangedListener，滚动开始和结束通知 OnWheelScrollListener。
 */
public class WheelView extends View {

    /**
     * Rows that fit in the measured height; onDraw also paints one extra row above and below, so
     * rows that are partly scrolled in are not cut off.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Text size in pixels; the item height is twice this.
     */
    private int textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 内容向下偏移的距离，|偏移| 小于一项高 */
    private int scrollingOffset;
    /**
     * True between startScrolling and finishScrolling, so the started and finished listeners each
     * fire once per scroll.
     */
    private boolean scrolling;
    /**
     * Scroller y already applied, so each frame passes only the new change to doScroll.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Bound to the looper of the thread that builds the view, which is where scrollStep then runs.
     */
    private final Handler animationHandler = new Handler();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp converted to pixels for the display density.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap in progress, so the finger takes over from
                // the current position.
                scroller.forceFinished(true);
                animationHandler.removeCallbacks(scrollStep);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old y minus the new y, so it is negated: a finger moving down
                // gives a positive delta and moves the content down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // Flings from 0 with very wide bounds so the scroller does not stop at a limit;
                // doScroll enforces the wheel's ends instead.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
                animationHandler.post(scrollStep);
                return true;
            }
        });
    }

    /** 快速滑动和对齐的每一帧 */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean running = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            // Scroller positions count from 0, so only the difference from lastScrollY is applied.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // Frames are posted about 16 ms apart; once the scroller stops, a leftover offset is
            // snapped and a zero offset ends the scroll.
            if (running && !scroller.isFinished()) {
                animationHandler.postDelayed(this, 16);
            } else if (scrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps currentItem within the new adapter, at 0 for an empty one, and resets the offset;
        // the listeners are not told of this change.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 设当前项（循环时越界取模，否则越界忽略），变化时通知 OnWheelChangedListener */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative indexes positive: -1 with 12 items gives 11.
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Cleared here; doScroll writes its own offset right after this call.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemHeight() {
        // For example, 57-pixel text gives 114-pixel rows.
        return textSize * 2;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** 内容下移 delta，满一项高则当前项前移一项；不循环时停在两端 */
    private void doScroll(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // With item height 100, currentItem 5 and offset 30, a delta of 90 gives offset 120, pos 5
        // - 1 = 4, and 120 % 100 = 20 left over.
        int offset = scrollingOffset + delta;
        int pos = currentItem - offset / itemHeight;
        // Without cycling, only a negative offset is kept at the first item and only a positive
        // one at the last, so the content cannot be dragged past either end.
        if (!cyclic && pos <= 0) {
            pos = 0;
            offset = Math.min(offset, 0);
        } else if (!cyclic && pos >= count - 1) {
            pos = count - 1;
            offset = Math.max(offset, 0);
        }
        // Java's % keeps the sign, so -130 % 100 is -30, which matches an upward drag.
        offset %= itemHeight;
        // Set before the offset is stored, because setCurrentItem clears scrollingOffset.
        setCurrentItem(pos);
        scrollingOffset = offset;
        invalidate();
    }

    /** 滚到最近的一项 */
    private void justify() {
        int itemHeight = getItemHeight();
        // Within half a row, the wheel scrolls back to zero offset; past half, it scrolls on to
        // the neighbour. With height 100 and offset 70, a distance of 30 brings the offset to 100,
        // which doScroll turns into the previous item at offset 0.
        int distance = -scrollingOffset;
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            distance = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        }
        lastScrollY = 0;
        // A 200 ms snap through the same scrollStep as a fling, which calls finishScrolling once
        // the offset is zero.
        scroller.startScroll(0, 0, 0, distance, 200);
        animationHandler.post(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Without an adapter, touches are still consumed but do nothing.
            return true;
        }
        // The detector returns true for a release only when it starts a fling, which scrollStep
        // then finishes; a slow drag's release snaps or ends the scroll here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            if (scrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the longest formatted item, at least 4 characters, times the text size; height
        // is five rows.
        int maxLength = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 4);
        setMeasuredDimension(resolveSize(maxLength * textSize, widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.LTGRAY);
        // Two lines one row apart mark the centre slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Row i sits i item heights from the centre, shifted by the live offset.
            float y = centerY + i * itemHeight + scrollingOffset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the glyphs on y, since ascent is
            // negative.
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
