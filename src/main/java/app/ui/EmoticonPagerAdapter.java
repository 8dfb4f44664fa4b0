/*
 * Splits a flat list of emoticon ids into ViewPager pages of 20. Each page is a GridView backed by
 * an EmoticonAdapter over that page's slice, and all pages share one click listener. The inflated
 * page layout is both the view and the key object, so isViewFromObject compares by identity. After
 * clear() the list is null, so getCount and instantiateItem must not run again.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.main.GameApplication;

import app.main.LayoutIds;

import app.main.ViewIds2;

import java.util.ArrayList;

/**
 * Pager adapter hosting emoticon grids for each page.
 * Forwards emoticon selections via
 * {@link EmoticonAdapter.OnItemClickListener} and can be
 * cleared with {@link #clear()}.
 */
public class EmoticonPagerAdapter extends PagerAdapter {
    private  ArrayList<String> items;


    private  EmoticonAdapter.OnItemClickListener listener;

    public EmoticonPagerAdapter(ArrayList<String> items, EmoticonAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

@Override
    public int getCount() {
        // Rounds up so a partial last page still counts. For example, 45 ids give 3 pages and an
        // empty list gives 0.
        return (int) Math.ceil(items.size() / 20.0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View pager, int page) {
        LayoutInflater inflater = (LayoutInflater) GameApplication.getAppContext()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(LayoutIds.emoticon_page,null);

        GridView gv = (GridView) layout.findViewById(ViewIds2.emoticon_grid);

        // Page 2 covers indices 40 to 59. The loop also stops at items.size(), so with 45 ids the
        // last page holds 5.
        int upper = page * 20;
        int lower = upper + 20;
        ArrayList<String> subset = new ArrayList<>();  // Temporary subset of strings.
        for (int i = upper; i < lower && i < items.size(); i += 1) {
            subset.add(items.get(i));
        }
        EmoticonAdapter adapter = new EmoticonAdapter(subset, listener);
        gv.setAdapter(adapter);
        ((ViewPager) pager).addView(layout);
        // Returning the layout itself is what lets isViewFromObject match it and destroyItem
        // remove it.
        return layout;
    }

@Override
    public void destroyItem(View pager,int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }
    

    public void clear() {
        items = null;
        listener = null;
    }
}
