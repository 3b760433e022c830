// Small working replacement for the address selector module's AddressSelector: tabs of levels (province, city, district, town) over a list of places.
package com.adress.selector.resouse;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an address level by level. A tab row shows the places picked so far and "请选择" on the
 * level being chosen; the list under it shows that level's places. A pick is handed to the
 * {@link OnItemClickListener}, which gives the next level's places with {@link #setCities};
 * tapping an earlier tab goes back to that level and drops the levels after it.
 */
public class AddressSelector extends LinearLayout {
    private static final String HINT = "请选择";
    private static final int COLOR_SELECTED = Color.rgb(0xe4, 0x39, 0x3c);
    private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);

    /** Hears taps on the tabs. */
    public interface OnTabSelectedListener {
        /**
         * An earlier level was tapped; the listener answers with {@link #setCities} for it.
         *
         * @param itemCount position of the place picked before on that level
         */
        void onTabSelected(AddressSelector selector, Tab tab, int itemCount);

        /** The level being chosen was tapped again. */
        void onTabReselected(AddressSelector selector, Tab tab);
    }

    /** One level of the address. */
    public static class Tab {
        private final int index;
        private final TextView view;
        private int selected = -1;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }

        public CharSequence getText() {
            return view.getText();
        }
    }

    private final LinearLayout tabLayout;
    private final ListView listView;
    private final List<Tab> tabs = new ArrayList<>();
    private final CityAdapter adapter = new CityAdapter();
    private List<? extends CityInterface> cities = new ArrayList<>();
    private int current;
    /** A pick waits for its next level from setCities. */
    private boolean waitingNextLevel;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        setTabAmount(4);
    }

    /** Number of levels, each with its tab. */
    public void setTabAmount(int amount) {
        tabLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < amount; i++) {
            TextView tv = newText();
            final Tab tab = new Tab(i, tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            tabs.add(tab);
            tabLayout.addView(tv);
        }
        current = 0;
        waitingNextLevel = false;
        showTabsUpTo(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /**
     * Shows places. After a pick, these are the next level's: with {@code count} above 0 the next
     * tab opens on them; with 0 the pick has nothing below it, the choice is finished and the list
     * stays. Otherwise they are the current level's.
     */
    public void setCities(List<? extends CityInterface> cities, int count) {
        if (waitingNextLevel) {
            waitingNextLevel = false;
            boolean finished = count <= 0 || current + 1 >= tabs.size();
            if (!finished) {
                current++;
                showTabsUpTo(current);
                this.cities = cities;
                listView.setSelection(0);
            }
            if (onItemClickListener != null) {
                onItemClickListener.isChoiceFinish(finished);
            }
        } else {
            this.cities = cities;
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(int position) {
        CityInterface city = cities.get(position);
        Tab tab = tabs.get(current);
        tab.selected = position;
        tab.view.setText(city.getCityName());
        showTabsUpTo(current);
        adapter.notifyDataSetChanged();
        waitingNextLevel = true;
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, current, position);
        }
    }

    private void selectTab(Tab tab) {
        if (tab.index == current) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        current = tab.index;
        waitingNextLevel = false;
        showTabsUpTo(current);
        if (onItemClickListener != null) {
            onItemClickListener.isChoiceFinish(false);
        }
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(this, tab, tab.selected);
        }
        listView.setSelection(Math.max(0, tab.selected));
    }

    /** Shows the tabs up to {@code last}, clearing the ones after it and marking the current one. */
    private void showTabsUpTo(int last) {
        for (Tab tab : tabs) {
            if (tab.index > last) {
                tab.selected = -1;
                tab.view.setVisibility(GONE);
            } else {
                tab.view.setVisibility(VISIBLE);
                if (tab.selected < 0) {
                    tab.view.setText(HINT);
                }
            }
            tab.view.setTextColor(tab.index == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private TextView newText() {
        TextView tv = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        return tv;
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView != null ? (TextView) convertView : newText();
            tv.setText(cities.get(position).getCityName());
            tv.setTextColor(position == tabs.get(current).selected ? COLOR_SELECTED : COLOR_NORMAL);
            return tv;
        }
    }
}
