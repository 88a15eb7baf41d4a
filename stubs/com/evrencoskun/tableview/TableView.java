// Stand-in for TableView (com.evrencoskun.tableview.TableView): a scrollable table with fixed
// column headers and row headers, built from an AbstractTableAdapter.
package com.evrencoskun.tableview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.sort.ISortableModel;
import com.evrencoskun.tableview.sort.SortState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A table: the corner view and the column headers on top, the row headers on the left and the
 * cells beside them. Column headers and cells scroll sideways together; row headers and cells
 * scroll up and down together. Each column is as wide as its widest header or cell seen so far,
 * and all rows are as high as the highest row header or cell. A tap selects a cell, column or row
 * (the others in its row and column are shadowed) and is passed to the listener.
 */
public class TableView extends FrameLayout implements ITableView {

    private final RecyclerView columnHeaderRecyclerView;
    private final RecyclerView rowHeaderRecyclerView;
    private final RecyclerView cellRecyclerView;
    private final FrameLayout cornerContainer;

    private AbstractTableAdapter<?, ?, ?> adapter;
    private ITableViewListener listener;

    /** Adapter row indexes in the table's current order; a row's number is its index here. */
    private final List<Integer> rowOrder = new ArrayList<>();
    /** Adapter row indexes of hidden rows. */
    private final Set<Integer> hiddenRows = new HashSet<>();
    /** Row numbers of the rows shown, in order; the position in the row lists maps through it. */
    private final List<Integer> shownRows = new ArrayList<>();

    private int sortedColumn = -1;
    private SortState sortState = SortState.UNSORTED;

    private final List<Integer> columnWidths = new ArrayList<>();
    /** Width and height each item view was inflated with, before the table sized it. */
    private final Map<View, int[]> declaredSizes = new WeakHashMap<>();
    private int rowHeaderWidth;
    private int rowHeight;
    private boolean sizePassPosted;
    private boolean syncingScroll;

    /** Selected column (-1 for none) and adapter row index (-1 for none). */
    private int selectedColumn = -1;
    private int selectedRow = -1;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.VERTICAL);
        root.addView(left, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        cornerContainer = new FrameLayout(context);
        left.addView(cornerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rowHeaderRecyclerView = new RecyclerView(context);
        rowHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        left.addView(rowHeaderRecyclerView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setFillViewport(true);
        root.addView(scroll, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        columnHeaderRecyclerView = new RecyclerView(context) {
            /**
             * The scroll view leaves the width open but passes its own width along, and a
             * RecyclerView would lay out only the headers that fit that width. With no width
             * given it lays out every header, so each one sits above its column of cells.
             */
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : widthSpec, heightSpec);
            }
        };
        // The headers are all laid out inside the horizontal scroll view, which does the scrolling.
        columnHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            // The column header RecyclerView returned by getColumnHeaderRecyclerView never scrolls
            // sideways by itself in this stub. The HorizontalScrollView moves it together with the
            // cells instead. In TableView, the column header RecyclerView has a horizontal layout
            // manager and scrolls sideways itself, kept in step with the cells.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        right.addView(columnHeaderRecyclerView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cellRecyclerView = new RecyclerView(context);
        cellRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        right.addView(cellRecyclerView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));

        RecyclerView.OnScrollListener syncScroll = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (syncingScroll || dy == 0) {
                    return;
                }
                syncingScroll = true;
                (recyclerView == cellRecyclerView ? rowHeaderRecyclerView : cellRecyclerView).scrollBy(0, dy);
                syncingScroll = false;
            }
        };
        rowHeaderRecyclerView.addOnScrollListener(syncScroll);
        cellRecyclerView.addOnScrollListener(syncScroll);

        // The corner takes the height of the column headers.
        columnHeaderRecyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                final int height = b - t;
                if (cornerContainer.getLayoutParams().height != height) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cornerContainer.getLayoutParams().height = height;
                            cornerContainer.requestLayout();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the items of adapter; later setAllItems calls on it redraw the table.
     */
    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        cornerContainer.removeAllViews();
        View corner = adapter.onCreateCornerView();
        if (corner != null) {
            corner.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeaderWidth = Math.max(rowHeaderWidth, corner.getMeasuredWidth());
            cornerContainer.addView(corner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        columnHeaderRecyclerView.setAdapter(new ColumnHeaderAdapter());
        rowHeaderRecyclerView.setAdapter(new RowHeaderAdapter());
        cellRecyclerView.setAdapter(new CellRowAdapter());
        onItemsChanged();
    }

    public void setTableViewListener(ITableViewListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the adapter after setAllItems: shows all new rows, keeps the sorted column sorted
     * and clears the selection. Column widths are kept while the number of columns stays the same.
     */
    public void onItemsChanged() {
        int rows = adapter.getRowHeaderItems().size();
        rowOrder.clear();
        for (int i = 0; i < rows; i++) {
            rowOrder.add(i);
        }
        hiddenRows.clear();
        selectedColumn = -1;
        selectedRow = -1;
        int columns = adapter.getColumnHeaderItems().size();
        if (columnWidths.size() != columns) {
            columnWidths.clear();
            for (int i = 0; i < columns; i++) {
                columnWidths.add(0);
            }
        }
        if (sortedColumn >= columns) {
            sortedColumn = -1;
            sortState = SortState.UNSORTED;
        }
        if (sortedColumn >= 0) {
            orderRows(sortedColumn, sortState);
        }
        refreshRows();
        columnHeaderRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Follows the cells, so that a pull-to-refresh parent acts only when they are at the top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return cellRecyclerView.canScrollVertically(direction);
    }

    @Override
    public RecyclerView getColumnHeaderRecyclerView() {
        return columnHeaderRecyclerView;
    }

    @Override
    public SortState getSortingStatus(int column) {
        return column == sortedColumn ? sortState : SortState.UNSORTED;
    }

    @Override
    public void sortColumn(int column, SortState state) {
        if (adapter == null || column < 0 || column >= adapter.getColumnHeaderItems().size()) {
            return;
        }
        // Only one column is sorted at a time.
        sortedColumn = state == SortState.UNSORTED ? -1 : column;
        sortState = state;
        orderRows(column, state);
        refreshRows();
        columnHeaderRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean isRowVisible(int row) {
        return row < 0 || row >= rowOrder.size() || !hiddenRows.contains(rowOrder.get(row));
    }

    @Override
    public void showRow(int row) {
        if (row >= 0 && row < rowOrder.size() && hiddenRows.remove(rowOrder.get(row))) {
            refreshRows();
        }
    }

    @Override
    public void hideRow(int row) {
        if (row >= 0 && row < rowOrder.size() && hiddenRows.add(rowOrder.get(row))) {
            refreshRows();
        }
    }

    @Override
    public void remeasureColumnWidth(int column) {
        if (column < 0 || column >= columnWidths.size()) {
            return;
        }
        int width = 0;
        AbstractViewHolder header = (AbstractViewHolder) columnHeaderRecyclerView.findViewHolderForAdapterPosition(column);
        if (header != null) {
            width = measureNatural(header.itemView).getMeasuredWidth();
        }
        for (int i = 0; i < cellRecyclerView.getChildCount(); i++) {
            RowHolder row = (RowHolder) cellRecyclerView.getChildViewHolder(cellRecyclerView.getChildAt(i));
            if (column < row.cells.size()) {
                width = Math.max(width, measureNatural(row.cells.get(column).itemView).getMeasuredWidth());
            }
        }
        columnWidths.set(column, width);
        applySizes();
    }

    /**
     * Puts rowOrder in the order of the cells of column (stable; UNSORTED gives the adapter's
     * order). Sortable items compare by their content; numbers by value, comparable contents of
     * one class by compareTo, anything else by its text; empty cells come first.
     */
    private void orderRows(final int column, SortState state) {
        Collections.sort(rowOrder);
        if (state == SortState.UNSORTED) {
            return;
        }
        final List<? extends List<?>> cells = adapter.getCellItems();
        Comparator<Integer> comparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return compareContent(contentOf(cells, a, column), contentOf(cells, b, column));
            }
        };
        Collections.sort(rowOrder, state == SortState.ASCENDING ? comparator : Collections.reverseOrder(comparator));
    }

    private static Object contentOf(List<? extends List<?>> cells, int row, int column) {
        if (row >= cells.size() || cells.get(row) == null || column >= cells.get(row).size()) {
            return null;
        }
        Object item = cells.get(row).get(column);
        return item instanceof ISortableModel ? ((ISortableModel) item).getContent() : item;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareContent(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /**
     * Rebuilds the list of shown rows and rebinds the row headers and cells.
     */
    private void refreshRows() {
        shownRows.clear();
        for (int i = 0; i < rowOrder.size(); i++) {
            if (!hiddenRows.contains(rowOrder.get(i))) {
                shownRows.add(i);
            }
        }
        rowHeaderRecyclerView.getAdapter().notifyDataSetChanged();
        cellRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Remembers the size view was inflated with, so later measuring ignores the sizes the table
     * gives it.
     */
    private void recordDeclaredSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        declaredSizes.put(view, params == null ? new int[]{0, 0} : new int[]{params.width, params.height});
    }

    /**
     * Measures view at the fixed size it was inflated with, or else at the size of its content.
     */
    private View measureNatural(View view) {
        int[] declared = declaredSizes.get(view);
        int width = declared != null && declared[0] > 0 ? declared[0] : 0;
        int height = declared != null && declared[1] > 0 ? declared[1] : 0;
        view.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
        return view;
    }

    /**
     * Widens column to view's natural width if needed, grows the row height to its natural
     * height when fitHeight, and gives view the column's width. A growth is applied to the other
     * views shown after the current layout.
     */
    private void fitCell(View view, int column, boolean fitHeight) {
        int width = measureNatural(view).getMeasuredWidth();
        if (width > columnWidths.get(column)) {
            columnWidths.set(column, width);
            postSizePass();
        }
        if (fitHeight && view.getMeasuredHeight() > rowHeight) {
            rowHeight = view.getMeasuredHeight();
            postSizePass();
        }
        ViewGroup.LayoutParams params = layoutParamsOf(view);
        params.width = columnWidths.get(column);
        if (fitHeight) {
            params.height = rowHeight;
        }
        view.setLayoutParams(params);
    }

    private void fitRowHeader(View view) {
        int width = measureNatural(view).getMeasuredWidth();
        if (width > rowHeaderWidth) {
            rowHeaderWidth = width;
            postSizePass();
        }
        if (view.getMeasuredHeight() > rowHeight) {
            rowHeight = view.getMeasuredHeight();
            postSizePass();
        }
        ViewGroup.LayoutParams params = layoutParamsOf(view);
        params.width = rowHeaderWidth;
        params.height = rowHeight;
        view.setLayoutParams(params);
    }

    private static ViewGroup.LayoutParams layoutParamsOf(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params
                : new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private void postSizePass() {
        if (sizePassPosted) {
            return;
        }
        sizePassPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                sizePassPosted = false;
                applySizes();
            }
        });
    }

    /**
     * Gives the headers and cells shown the current column widths and row height.
     */
    private void applySizes() {
        for (int i = 0; i < columnHeaderRecyclerView.getChildCount(); i++) {
            View child = columnHeaderRecyclerView.getChildAt(i);
            int column = columnHeaderRecyclerView.getChildAdapterPosition(child);
            if (column >= 0 && column < columnWidths.size()) {
                child.getLayoutParams().width = columnWidths.get(column);
                child.requestLayout();
            }
        }
        for (int i = 0; i < rowHeaderRecyclerView.getChildCount(); i++) {
            View child = rowHeaderRecyclerView.getChildAt(i);
            child.getLayoutParams().width = rowHeaderWidth;
            child.getLayoutParams().height = rowHeight;
            child.requestLayout();
        }
        for (int i = 0; i < cellRecyclerView.getChildCount(); i++) {
            RowHolder row = (RowHolder) cellRecyclerView.getChildViewHolder(cellRecyclerView.getChildAt(i));
            for (int column = 0; column < row.cells.size() && column < columnWidths.size(); column++) {
                View cell = row.cells.get(column).itemView;
                cell.getLayoutParams().width = columnWidths.get(column);
                cell.getLayoutParams().height = rowHeight;
                cell.requestLayout();
            }
        }
        columnHeaderRecyclerView.requestLayout();
        rowHeaderRecyclerView.requestLayout();
        cellRecyclerView.requestLayout();
    }

    private AbstractViewHolder.SelectionState columnHeaderState(int column) {
        if (column != selectedColumn) {
            return AbstractViewHolder.SelectionState.UNSELECTED;
        }
        return selectedRow < 0 ? AbstractViewHolder.SelectionState.SELECTED : AbstractViewHolder.SelectionState.SHADOWED;
    }

    private AbstractViewHolder.SelectionState rowHeaderState(int adapterRow) {
        if (adapterRow != selectedRow) {
            return AbstractViewHolder.SelectionState.UNSELECTED;
        }
        return selectedColumn < 0 ? AbstractViewHolder.SelectionState.SELECTED : AbstractViewHolder.SelectionState.SHADOWED;
    }

    private AbstractViewHolder.SelectionState cellState(int column, int adapterRow) {
        boolean inColumn = column == selectedColumn;
        boolean inRow = adapterRow == selectedRow;
        if (inColumn && inRow) {
            return AbstractViewHolder.SelectionState.SELECTED;
        }
        if ((inColumn && selectedRow < 0) || (inRow && selectedColumn < 0)) {
            return AbstractViewHolder.SelectionState.SHADOWED;
        }
        return AbstractViewHolder.SelectionState.UNSELECTED;
    }

    /**
     * Selects a column (adapterRow -1), a row (column -1) or a cell, and updates the views shown.
     */
    private void select(int column, int adapterRow) {
        selectedColumn = column;
        selectedRow = adapterRow;
        for (int i = 0; i < columnHeaderRecyclerView.getChildCount(); i++) {
            View child = columnHeaderRecyclerView.getChildAt(i);
            int position = columnHeaderRecyclerView.getChildAdapterPosition(child);
            if (position >= 0) {
                ((AbstractViewHolder) columnHeaderRecyclerView.getChildViewHolder(child)).setSelected(columnHeaderState(position));
            }
        }
        for (int i = 0; i < rowHeaderRecyclerView.getChildCount(); i++) {
            View child = rowHeaderRecyclerView.getChildAt(i);
            int position = rowHeaderRecyclerView.getChildAdapterPosition(child);
            if (position >= 0 && position < shownRows.size()) {
                ((AbstractViewHolder) rowHeaderRecyclerView.getChildViewHolder(child))
                        .setSelected(rowHeaderState(rowOrder.get(shownRows.get(position))));
            }
        }
        for (int i = 0; i < cellRecyclerView.getChildCount(); i++) {
            RowHolder row = (RowHolder) cellRecyclerView.getChildViewHolder(cellRecyclerView.getChildAt(i));
            int position = row.getAdapterPosition();
            if (position >= 0 && position < shownRows.size()) {
                int shownAdapterRow = rowOrder.get(shownRows.get(position));
                for (int x = 0; x < row.cells.size(); x++) {
                    row.cells.get(x).setSelected(cellState(x, shownAdapterRow));
                }
            }
        }
    }

    /**
     * The column headers, one item per column.
     */
    private class ColumnHeaderAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

        @Override
        public int getItemCount() {
            return adapter == null ? 0 : adapter.getColumnHeaderItems().size();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getColumnHeaderItemViewType(position);
        }

        @Override
        public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(parent, viewType);
            recordDeclaredSize(holder.itemView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int column = holder.getAdapterPosition();
                    if (column != RecyclerView.NO_POSITION) {
                        select(column, -1);
                        if (listener != null) {
                            listener.onColumnHeaderClicked(holder, column);
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int column = holder.getAdapterPosition();
                    if (column == RecyclerView.NO_POSITION || listener == null) {
                        return false;
                    }
                    listener.onColumnHeaderLongPressed(holder, column);
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(AbstractViewHolder holder, int position) {
            adapter.onBindColumnHeaderViewHolder(holder, adapter.getColumnHeaderItems().get(position), position);
            if (holder instanceof AbstractSorterViewHolder) {
                AbstractSorterViewHolder sorter = (AbstractSorterViewHolder) holder;
                SortState state = getSortingStatus(position);
                if (sorter.getSortState() != state) {
                    sorter.onSortingStatusChanged(state);
                }
            }
            holder.setSelected(columnHeaderState(position));
            fitCell(holder.itemView, position, false);
        }
    }

    /**
     * The row headers of the rows shown.
     */
    private class RowHeaderAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

        @Override
        public int getItemCount() {
            return shownRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getRowHeaderItemViewType(position);
        }

        @Override
        public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final AbstractViewHolder holder = adapter.onCreateRowHeaderViewHolder(parent, viewType);
            recordDeclaredSize(holder.itemView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        int row = shownRows.get(position);
                        select(-1, rowOrder.get(row));
                        if (listener != null) {
                            listener.onRowHeaderClicked(holder, row);
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || listener == null) {
                        return false;
                    }
                    listener.onRowHeaderLongPressed(holder, shownRows.get(position));
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(AbstractViewHolder holder, int position) {
            int row = shownRows.get(position);
            int adapterRow = rowOrder.get(row);
            adapter.onBindRowHeaderViewHolder(holder, adapter.getRowHeaderItems().get(adapterRow), row);
            holder.setSelected(rowHeaderState(adapterRow));
            fitRowHeader(holder.itemView);
        }
    }

    /**
     * The holder of one row of cells: a horizontal layout with one cell holder per column.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;
        final List<AbstractViewHolder> cells = new ArrayList<>();
        final List<Integer> cellTypes = new ArrayList<>();

        RowHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }

    /**
     * The rows of cells shown.
     */
    private class CellRowAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemCount() {
            return shownRows.size();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return new RowHolder(layout);
        }

        @Override
        public void onBindViewHolder(RowHolder row, int position) {
            int rowNumber = shownRows.get(position);
            int adapterRow = rowOrder.get(rowNumber);
            List<?> items = adapter.getCellItems().get(adapterRow);
            int count = items == null ? 0 : items.size();
            for (int x = 0; x < count; x++) {
                int type = adapter.getCellItemViewType(x);
                if (x >= row.cells.size() || row.cellTypes.get(x) != type) {
                    AbstractViewHolder cell = createCell(row, x, type);
                    if (x < row.cells.size()) {
                        row.layout.removeViewAt(x);
                        row.cells.set(x, cell);
                        row.cellTypes.set(x, type);
                    } else {
                        row.cells.add(cell);
                        row.cellTypes.add(type);
                    }
                    row.layout.addView(cell.itemView, x);
                }
            }
            while (row.cells.size() > count) {
                int last = row.cells.size() - 1;
                row.layout.removeViewAt(last);
                row.cells.remove(last);
                row.cellTypes.remove(last);
            }
            for (int x = 0; x < count; x++) {
                AbstractViewHolder cell = row.cells.get(x);
                adapter.onBindCellViewHolder(cell, items.get(x), x, rowNumber);
                cell.setSelected(cellState(x, adapterRow));
                if (x < columnWidths.size()) {
                    fitCell(cell.itemView, x, true);
                }
            }
        }

        /**
         * A cell holder for column x of row, whose taps report the row it shows at that time.
         */
        private AbstractViewHolder createCell(final RowHolder row, final int x, int type) {
            final AbstractViewHolder cell = adapter.onCreateCellViewHolder(row.layout, type);
            recordDeclaredSize(cell.itemView);
            if (cell.itemView.getLayoutParams() == null) {
                cell.itemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            cell.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = row.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        int rowNumber = shownRows.get(position);
                        select(x, rowOrder.get(rowNumber));
                        if (listener != null) {
                            listener.onCellClicked(cell, x, rowNumber);
                        }
                    }
                }
            });
            cell.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = row.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || listener == null) {
                        return false;
                    }
                    listener.onCellLongPressed(cell, x, shownRows.get(position));
                    return true;
                }
            });
            return cell;
        }
    }
}
