/*
 * Implements an endlessly paging grid. When the user scrolls to the last item, it turns the item
 * count into a page number and asks the ItemsLoader for that page; subclasses supply the worker
 * type and any extra request parameters. The result comes back through onRequestFinished, which
 * appends the items to the ExtensibleAdapter and decides whether more pages exist. mIsLoading
 * blocks a second request until the current one finishes, and mIsExtensible turns paging off until
 * reset. isReloading makes the next non-empty result replace the adapter's contents instead of
 * extending them. initListView must run before any scrolling, since it installs the adapter, the
 * loader and the scroll listener.
 */
package com.galvimex.andpsgfotofan.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.galvimex.andpsgfotofan.R;
import com.galvimex.andpsgfotofan.data.WorkerType;
import com.galvimex.asyncimageview.AsyncImageView;

import java.util.List;

public abstract class IGridView extends GridView implements AbsListView.OnScrollListener {
    protected static final String SAVE_IS_LOADING = "saveIsLoading";
    protected static final String SAVE_IS_EXTENSIBLE = "saveIsExtensible";

    /**
     * Page size, sent as the limit of each request and used to turn an item offset into a page
     * number.
     */
    public static final int LIMIT = 25;

    protected volatile boolean mIsLoading = false;
    protected volatile boolean mIsExtensible = true;
    /**
     * Total count reported with a result; -1 means unknown, and only the first value other than -1
     * is kept.
     */
    protected int totalItems = -1;

    /**
     * Set by reload and cleared by the next result, so a second reload is ignored while one is
     * pending.
     */
    protected volatile boolean isReloading = false;

    public MenuItem.OnMenuItemClickListener itemClickListener;

    protected ItemsLoader mListViewLoader;

    public IGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public IGridView(Context context) {
        super(context);
    }

    public void initListView(ExtensibleAdapter adapter,
            AdapterView.OnItemClickListener onClickListener,
            ItemsLoader listViewLoader) {
        setAdapter(adapter);
        initializeListViewListeners(onClickListener);
        setListViewLoader(listViewLoader);
        setOnScrollListener(this);
    }

    public void setListViewLoader(ItemsLoader listViewLoader) {
        mListViewLoader = listViewLoader;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setExtensible(boolean extensible) {
        mIsExtensible = extensible;
    }

    protected abstract WorkerType getWorkerType();

    protected void populateList(int dataOffset) {
        Bundle b = new Bundle();
        // Pages are 1-based: onScroll with 51 items passes offset 50, giving 50 / 25 + 1 = 3.
        b.putInt("page", (dataOffset / LIMIT) + 1);
        b.putInt("limit", LIMIT);
        mListViewLoader.loadItems(getWorkerType(), getRequestBundle(b));
    }

    public abstract Bundle getRequestBundle(Bundle b);

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A view already marked as exhausted puts the new adapter straight into its no-results
        // state, so the adapter must be an ExtensibleAdapter.
        if (!mIsExtensible) {
            ((ExtensibleAdapter) adapter).setNoResults();
        }
    }

    public void initializeListViewListeners(OnItemClickListener onClickListener) {
        setOnItemClickListener(onClickListener);
    }

    /**
     * Re-enables paging; totalItems and isReloading keep their current values.
     */
    public void reset() {
        mIsExtensible = true;
        mIsLoading = false;
    }

    public void reload() {
        // Fetches page 1; the adapter is only cleared when that result arrives, in
        // onRequestFinished.
        if (!isReloading) {
            isReloading = true;
            populateList(0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Fires only when the last item is on screen, e.g. first 40 + visible 11 == total 51,
        // while no load is pending, paging is on and the view is visible.
        if ((!mIsLoading) && (mIsExtensible)
                && (getVisibility() == View.VISIBLE)
                && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            // Set before the request so further scroll callbacks during the load do nothing.
            mIsLoading = true;
            populateList((totalItemCount == 0) ? 0 : totalItemCount - 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pauses row images during a fling and resumes them on any other scroll state.
        searchAsyncImageViews(view, scrollState == OnScrollListener.SCROLL_STATE_FLING);
    }

    /**
     * Only direct children are searched, each for a view with id image; rows without one are
     * skipped.
     */
    private void searchAsyncImageViews(ViewGroup viewGroup, boolean setPaused) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = viewGroup.getChildAt(i);
            AsyncImageView image = (AsyncImageView) childView.findViewById(R.id.image);
            if (image != null) {
                image.setPaused(setPaused);
            }
        }
    }

    public void onRequestFinished(List items) {
        onRequestFinished(items, -1, LIMIT);
    }

    public void onRequestFinished(List items, int limit) {
        onRequestFinished(items, -1, limit);
    }

    public void onRequestFinished(List items, int totalItems, int limit) {
        try {
            // totalItems will be given once per ListView / Grid
            if (this.totalItems == -1 && totalItems != -1) {
                this.totalItems = totalItems;
            }
            // Request over
            ExtensibleAdapter adapter = (ExtensibleAdapter) getAdapter();
            if ((items != null) && (items.size() != 0)) {
                // Clearing only once new data exists keeps the old rows visible if the reload
                // returns nothing.
                if (isReloading) {
                    adapter.clear();
                    isReloading = false;
                }
                adapter.addItems(items);
                // Paging ends when the adapter holds the reported total, or when a page comes back
                // shorter than the limit: 12 items against a limit of 25 marks the last page.
                if (this.totalItems != -1 && adapter.items.size() >= this.totalItems) {
                    adapter.setNoResults();
                    mIsExtensible = false;
                } else if (limit != -1 && items.size() < limit) {
                    adapter.setNoResults();
                    mIsExtensible = false;
                }
                mIsLoading = false;

            } else {
                // A null or empty result ends paging and also finishes a pending reload, leaving
                // the old rows in place.
                adapter.setNoResults();
                mIsExtensible = false;
                mIsLoading = false;
                if (isReloading) {
                    isReloading = false;
                }
            }
        } catch (Exception e) {
            // Any failure while applying the result is treated as the end of the list, so the view
            // doesn't stay stuck in loading.
            e.printStackTrace();
            ((ExtensibleAdapter) getAdapter()).setNoResults();
            mIsExtensible = false;
            mIsLoading = false;
        }

    }

}
