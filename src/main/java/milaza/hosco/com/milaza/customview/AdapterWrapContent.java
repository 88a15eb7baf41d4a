/*
 * A LinearLayoutManager that sizes the list to fit its items. onMeasure measures every adapter
 * item through the recycler and adds up their sizes along the orientation. The size on the other
 * axis comes from the first item only. A parent spec of EXACTLY overrides the result on that axis.
 * measureScrapChild writes each item's size into a shared two-slot buffer, and onMeasure reads it
 * right after each call.
 */
package milaza.hosco.com.milaza.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class AdapterWrapContent extends LinearLayoutManager {
    /**
     * Scratch buffer holding width then height, margins included. If getViewForPosition returns
     * null, it keeps the previous item's values.
     */
    private int[] mMeasuredDimension = new int[2];

    /**
     * Defaults to a vertical list laid out in reverse (reverseLayout true).
     */
    public AdapterWrapContent(Context context) {
        super(context, LinearLayoutManager.VERTICAL, true);
    }

    public AdapterWrapContent(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Every item is measured on each pass, so the cost grows with getItemCount. With zero
        // items the result is 0 by 0 unless a spec is EXACTLY.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Example, vertical with items 100x40 then 120x50: height = 40 + 50 = 90, and width =
            // 100 from item 0, so the wider second item does not widen the list.
            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY changes the value, replacing it with the spec size. AT_MOST and UNSPECIFIED
        // keep the measured content size, so AT_MOST does not clamp it to widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        // The view comes back bound to the position and is handed back to the recycler after
        // measuring, so measuring leaves no extra child attached.
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            final RecyclerView.LayoutParams p =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            // Child specs combine the given spec with this manager's padding and the item's
            // layout-param size, the same way a ViewGroup measures its children.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    getPaddingLeft() + getPaddingRight(),
                    p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Margins are added after measuring, so each stored size is the room the item takes in
            // the list.
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }
}
