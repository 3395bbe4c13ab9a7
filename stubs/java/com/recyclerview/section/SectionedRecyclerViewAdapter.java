/*
 * Stand-in for the adapter base of a sectioned-RecyclerView library that no registry serves:
 * rows are laid out section by section as a header, the section's items and an optional footer.
 * Subclasses give the counts and create and bind each kind of row.
 */
package com.recyclerview.section;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** {kind, section, index in section} of an adapter position. */
    private int[] locate(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            if (position == 0) {
                return new int[]{TYPE_SECTION_HEADER, section, -1};
            }
            position--;
            int count = getItemCountForSection(section);
            if (position < count) {
                return new int[]{TYPE_ITEM, section, position};
            }
            position -= count;
            if (hasFooterInSection(section)) {
                if (position == 0) {
                    return new int[]{TYPE_SECTION_FOOTER, section, -1};
                }
                position--;
            }
        }
        throw new IndexOutOfBoundsException();
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[0] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return locate(position)[0] == TYPE_SECTION_FOOTER;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[0] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, at[1]);
        } else if (at[0] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, at[1]);
        } else {
            onBindItemViewHolder((VH) holder, at[1], at[2]);
        }
    }
}
