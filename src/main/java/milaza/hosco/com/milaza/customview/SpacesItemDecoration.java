package milaza.hosco.com.milaza.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds space below every item and above the first one only. With space = 5, the first item gets 5
 * px above and below, and every gap between items is 5 px.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    int space = 5;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
