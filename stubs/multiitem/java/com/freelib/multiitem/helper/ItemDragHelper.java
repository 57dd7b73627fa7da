// Stand-in for freelib MultiItem's ItemDragHelper: drags a copy of a row over the screen and reports where it is dropped.
package com.freelib.multiitem.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.freelib.multiitem.listener.OnItemDragListener;

public class ItemDragHelper {
    private final RecyclerView recyclerView;
    private OnItemDragListener listener;
    private BitmapDrawable floating;
    private View overlayHost;
    private float touchOffsetX;
    private float touchOffsetY;
    private float lastRawX;
    private float lastRawY;

    /** recyclerView: the outer list whose rows hold the lists items are dragged between. */
    public ItemDragHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.listener = listener;
    }

    public boolean isDragging() {
        return floating != null;
    }

    /** Lifts holder's row: a copy of it follows the finger (the touches come through onTouch) until it is let go. */
    public boolean startDrag(RecyclerView.ViewHolder holder) {
        View item = holder.itemView;
        if (floating != null || item.getWidth() == 0 || item.getHeight() == 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(bitmap));
        overlayHost = recyclerView.getRootView();
        floating = new BitmapDrawable(item.getResources(), bitmap);
        floating.setAlpha(200);
        int[] itemOnScreen = new int[2];
        item.getLocationOnScreen(itemOnScreen);
        touchOffsetX = lastRawX - itemOnScreen[0];
        touchOffsetY = lastRawY - itemOnScreen[1];
        moveFloatingTo(lastRawX, lastRawY);
        overlayHost.getOverlay().add(floating);
        if (listener != null) listener.onDragStart();
        return true;
    }

    /** Feed every touch of the screen here; true while a drag is going on (the touch is the drag's). */
    public boolean onTouch(MotionEvent event) {
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        if (floating == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatingTo(lastRawX, lastRawY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                overlayHost.getOverlay().remove(floating);
                floating = null;
                // This stub only reports where the copy was let go. MultiItem's helper also moves
                // the item between lists and scrolls the outer list near its edges while dragging.
                drop(lastRawX, lastRawY);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveFloatingTo(float rawX, float rawY) {
        int[] hostOnScreen = new int[2];
        overlayHost.getLocationOnScreen(hostOnScreen);
        int left = (int) (rawX - touchOffsetX - hostOnScreen[0]);
        int top = (int) (rawY - touchOffsetY - hostOnScreen[1]);
        floating.setBounds(left, top, left + floating.getBitmap().getWidth(), top + floating.getBitmap().getHeight());
        overlayHost.invalidate();
    }

    private void drop(float rawX, float rawY) {
        int recyclerPos = RecyclerView.NO_POSITION;
        int itemPos = RecyclerView.NO_POSITION;
        View row = childUnder(recyclerView, rawX, rawY);
        if (row != null) {
            recyclerPos = recyclerView.getChildAdapterPosition(row);
            RecyclerView inner = innerList(row);
            View item = inner == null ? null : childUnder(inner, rawX, rawY);
            if (item != null) itemPos = inner.getChildAdapterPosition(item);
        }
        if (listener != null) listener.onDragFinish(recyclerView, recyclerPos, itemPos);
    }

    private static View childUnder(RecyclerView list, float rawX, float rawY) {
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        return list.findChildViewUnder(rawX - at[0], rawY - at[1]);
    }

    private static RecyclerView innerList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = innerList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
