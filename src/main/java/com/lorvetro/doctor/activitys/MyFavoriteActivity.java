/*
 * Shows a list of favorite categories next to a pager of MyFavoriteFragment pages, one page index
 * per list position. initWeight loads the row labels from a string array and pairs them with two
 * selector drawables. The pager takes its page count from the drawable list, not from the label
 * array. Tapping a row moves the pager to the page with the same index and marks that row as
 * selected in the list adapter.
 */
package com.lorvetro.doctor.activitys;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.widget.ListView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnItemClick;

import com.lorvetro.doctor.BaseActivity;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.adapter.MyFavoriteListvAdapter;
import com.lorvetro.doctor.fragments.MyFavoriteFragment;
import com.lorvetro.doctor.widget.view.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseActivity {
    @BindView(R.id.myFavoriteListv)
    ListView myFavoriteListv;
    @BindView(R.id.myFavoriteVpager)
    CustomViewPager myFavoriteVpager;

    @BindDrawable(R.drawable.selector_myfavorite_btn3)
    Drawable selector_myfavorite_btn3;
    @BindDrawable(R.drawable.selector_myfavorite_btn4)
    Drawable selector_myfavorite_btn4;
    private List<Drawable> drawbles = new ArrayList<Drawable>();
    private List<String> datas1 = new ArrayList<String>();
    private MyFavoriteListvAdapter listvAdapter;
    /**
     * Looked up by page position in getItem.
     */
    private SparseArrayCompat<MyFavoriteFragment> favoriteFragments = new SparseArrayCompat();

    @Override
    public int getLayoutId() {
        return R.layout.activity_myfavorite;
    }

    @Override
    public void initWeight() {
        // Row labels come from resources, so the number of rows follows the array while the number
        // of pages follows the drawables.
        datas1.addAll(Arrays.asList(getResources().getStringArray(R.array.myFavoriteListvStrArray)));
        drawbles.add(selector_myfavorite_btn3);
        drawbles.add(selector_myfavorite_btn4);
        listvAdapter = new MyFavoriteListvAdapter(this, datas1, drawbles);
        myFavoriteListv.setAdapter(listvAdapter);

        myFavoriteVpager.setScanScroll(false);
        myFavoriteVpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragment stored for the position if there is one, otherwise the new
                // instance passed as the default. newInstance runs on every call because Java
                // evaluates the argument before the lookup.
                return favoriteFragments.get(position, MyFavoriteFragment.newInstance(position));
            }

            @Override
            public int getCount() {
                // Two drawables are added in initWeight, so the pager has two pages.
                return drawbles.size();
            }
        });
        // Opens on the first page so it matches the first list row.
        myFavoriteVpager.setCurrentItem(0);
    }

    @OnItemClick(R.id.myFavoriteListv)
    public void onItemClick(int position) {
        // The row index is used directly as the page index; false asks for the change without a
        // scroll animation.
        myFavoriteVpager.setCurrentItem(position, false);
        // The adapter is told about the selection after the page change, so the highlighted row
        // follows the tap.
        listvAdapter.selected(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
