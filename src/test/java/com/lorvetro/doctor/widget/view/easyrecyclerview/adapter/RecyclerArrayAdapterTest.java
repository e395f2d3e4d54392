/*
 * Pins down how RecyclerArrayAdapter orders headers, data items and the load-more footer, and how
 * its paging state follows the data. NumberAdapter reports each item's value as its view type, so
 * the type at an adapter position shows which item landed there. Headers are told apart by their
 * hashCode, used as view type. The second test follows DefaultEventDelegate through addAll, an
 * empty addAll, clear and pauseMore, and checks that getAllData returns a separate list.
 */
package com.lorvetro.doctor.widget.view.easyrecyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {

    /** View type = the item's value, so the mapping from adapter to item position shows. */
    static class NumberAdapter extends RecyclerArrayAdapter<Context, Integer> {
        NumberAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // getItem takes a data position. For adapter position 2 to give 700, the base class
            // must subtract the two headers before calling this.
            return getItem(position);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder's content does not matter here; only view types are checked.
            return new BaseViewHolder<Integer>(new TextView(parent.getContext()));
        }
    }

    private Context context;
    private NumberAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adapter = new NumberAdapter(context);
    }

    /**
     * Each call makes a new object, so h1 and h2 have their own identity hashes and therefore
     * distinct view types.
     */
    private RecyclerArrayAdapter.ItemView header() {
        return new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
    }

    @Test
    public void headersComeFirstThenItemsThenTheLoadMoreFooter() {
        RecyclerArrayAdapter.ItemView h1 = header();
        RecyclerArrayAdapter.ItemView h2 = header();
        adapter.addHeader(h1);
        adapter.addHeader(h2);
        // A more-view adds the single footer that getItemCount counts.
        adapter.setMore(new View(context), new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        adapter.addAll(Arrays.asList(700, 800, 900));

        assertEquals(3, adapter.getCount());
        // Two headers, three items and one footer.
        assertEquals(2 + 3 + 1, adapter.getItemCount());
        assertEquals(h1.hashCode(), adapter.getItemViewType(0));
        assertEquals(h2.hashCode(), adapter.getItemViewType(1));
        // adapter position 2 is item 0, position 4 item 2
        assertEquals(700, adapter.getItemViewType(2));
        assertEquals(900, adapter.getItemViewType(4));
        // Position 5 is the footer, whose type is not an item value.
        assertNotEquals(900, adapter.getItemViewType(5));
    }

    @Test
    public void allDataIsACopyAndClearResetsPaging() {
        adapter.setMore(new View(context), new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        // Both a more-view and a no-more-view are set so the delegate can switch between those
        // states.
        adapter.setNoMore(new View(context));
        DefaultEventDelegate delegate = (DefaultEventDelegate) adapter.getEventDelegate();

        adapter.addAll(Arrays.asList(1, 2));
        // A non-empty addAll leaves the delegate expecting more pages.
        assertEquals(DefaultEventDelegate.STATE_MORE, delegate.getState());
        List<Integer> copy = adapter.getAllData();
        // Removing from the copy leaves the adapter's own count at 2.
        copy.remove(0);
        assertEquals(2, adapter.getCount());

        adapter.addAll(Collections.<Integer>emptyList());
        // An empty page marks the list complete, so the state becomes no-more.
        assertEquals(DefaultEventDelegate.STATE_NOMORE, delegate.getState());

        adapter.clear();
        assertEquals(0, adapter.getCount());
        // clear returns paging to its initial state so a reload can page again.
        assertEquals(DefaultEventDelegate.STATE_INITIAL, delegate.getState());
        adapter.pauseMore();
        // pauseMore moves the delegate into the error state.
        assertEquals(DefaultEventDelegate.STATE_ERROR, delegate.getState());
    }
}
