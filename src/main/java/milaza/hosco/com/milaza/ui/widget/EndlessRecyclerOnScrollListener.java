package milaza.hosco.com.milaza.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down to within a few rows of its end. Page 1 is
 * the caller's initial load, so the first onLoadMore gets 2. After a call it waits until the
 * caller reports the page with setLoading(false); a caller that never does (e.g. on an empty
 * page) stops further loads. loadFailed() asks for a failed page again on the next scroll, and
 * reset() starts again from page 1.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the last visible one when the next page is requested.
     */
    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private boolean loading = false;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || loading) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (totalItemCount > 0 && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    /**
     * Back to page 1 with no load pending, e.g. after a refresh reloads page 1.
     */
    public void reset() {
        currentPage = 1;
        loading = false;
    }

    /**
     * The page asked for last did not load: the next scroll asks for it again. Does nothing when
     * no page is pending (a failed page 1, or one asked for before reset()).
     */
    public void loadFailed() {
        if (loading) {
            currentPage--;
            loading = false;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Called with the page to load next: 2, 3, ...
     */
    public abstract void onLoadMore(int currentPage);
}
