package com.norrarix.approval.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Board the signature screen draws on: each touch gesture adds one stroke. undo() takes back the
 * last stroke, redo() clears the board to write again, getBitmap() renders the strokes (null while
 * the board is empty).
 */
public class HandwritingBoardView extends View {
    private final List<Path> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path current;
    private float lastX;
    private float lastY;

    public HandwritingBoardView(Context context) {
        this(context, null);
    }

    public HandwritingBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                // a tap leaves a dot
                current.lineTo(x + 0.1f, y + 0.1f);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                current.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                if (current != null) current.lineTo(x, y);
                current = null;
                break;
            default:
                return super.onTouchEvent(event);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (strokes.isEmpty()) return;
        strokes.remove(strokes.size() - 1);
        current = null;
        invalidate();
    }

    /** Clears the board to write the signature again. */
    public void redo() {
        strokes.clear();
        current = null;
        invalidate();
    }

    /** The strokes on a transparent bitmap of the board's size, or null while nothing is drawn. */
    public Bitmap getBitmap() {
        if (strokes.isEmpty() || getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Path path : strokes) {
            canvas.drawPath(path, paint);
        }
        return bitmap;
    }
}
