/*
 * A GridView with header views above its items. Each header spans the full width and takes one
 * whole row of positions (numColumns of them), so item positions start after headers x columns.
 */
package com.jaldenex.property.widgets.gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header rows before the adapter's items by wrapping the adapter in a HeaderAdapter. Each
 * header takes numColumns positions: the first returns the header's full-width container, and the
 * rest return invisible fillers as tall as it. The wrap is decided in setAdapter, so headers must
 * be added before that call; with none added, the adapter is used unwrapped.
 */
public class HeaderGridView extends GridView {

    /**
     * HeaderAdapter reads this list on every call.
     */
    private final List<Header> headers = new ArrayList<>();

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        // Adds the header with no data, as selectable.
        addHeaderView(view, null, true);
    }

    public void addHeaderView(View view, Object data, boolean isSelectable) {
        Header header = new Header();
        // The FullWidthLayout lets the header measure to the grid's full width instead of one
        // column's width.
        header.container = new FullWidthLayout(getContext());
        header.container.addView(view);
        header.data = data;
        header.selectable = isSelectable;
        headers.add(header);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is still wrapped when headers exist, so only the headers show.
        super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private int columns() {
        // getNumColumns can be below 1, for example AUTO_FIT (-1) before layout. Clamping to 1
        // keeps every division and modulo by columns valid.
        return Math.max(1, getNumColumns());
    }

    private static class Header {
        FrameLayout container;
        Object data;
        boolean selectable;
    }

    /** Measures its header to the grid's full inner width. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The inner width is the measured width less horizontal padding: 720 - 16 - 16 = 688.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            // Before the grid is measured the width is not positive, so the incoming spec is kept.
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        // Forwarding changes from the inner adapter keeps the grid's count and
                        // views in step with it.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }
        }

        private int headerSlots() {
            // For example, two headers in three columns take positions 0-5, so item 0 sits at
            // position 6.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerSlots() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled for each position, which keeps filler
            // cells unclickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerSlots()) {
                // Only a header row's first cell can be enabled, and only if that header is
                // selectable. With three columns, position 3 is header 1, and positions 4 and 5
                // are its fillers.
                return position % columns() == 0 && headers.get(position / columns()).selectable;
            }
            return adapter.isEnabled(position - headerSlots());
        }

        @Override
        public Object getItem(int position) {
            if (position < headerSlots()) {
                return position % columns() == 0 ? headers.get(position / columns()).data : null;
            }
            return adapter.getItem(position - headerSlots());
        }

        @Override
        public long getItemId(int position) {
            // Every header position, filler or not, reports id -1.
            return position < headerSlots() ? -1 : adapter.getItemId(position - headerSlots());
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // AbsListView does not recycle ITEM_VIEW_TYPE_HEADER_OR_FOOTER views, so headers need
            // no type of their own in the type count.
            return position < headerSlots() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : adapter.getItemViewType(position - headerSlots());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerSlots()) {
                return adapter.getView(position - headerSlots(), convertView, parent);
            }
            final FrameLayout container = headers.get(position / columns()).container;
            if (position % columns() == 0) {
                // The same container instance is returned every time for the header's first cell.
                return container;
            }
            // The rest of the header's row: empty cells as tall as the header, since GridView
            // takes a row's height from its last cell.
            View filler = new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), container.getMeasuredHeight());
                }
            };
            // INVISIBLE keeps the cell's space and height while drawing nothing.
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
