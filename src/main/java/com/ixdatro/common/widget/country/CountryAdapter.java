/*
 * Backs an alphabetically sectioned country list: each row shows name and dial code, plus a
 * section header when it is the first row of its section. A section is the first character of an
 * entry's sortKey, so the list is expected in sortKey order, as CountryComparator produces.
 * getPositionForSection finds a section's first row by linear scan, and getView compares that with
 * the row's own position.
 */
package com.ixdatro.common.widget.country;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixdatro.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<CountryEntry> countries;

    public CountryAdapter(Context context, List<CountryEntry> countries) {
        this.context = context;
        // A null list becomes an empty one so getCount returns 0 instead of failing; setCountries
        // does the same.
        if (countries == null) {
            this.countries = new ArrayList<CountryEntry>();
        } else {
            this.countries = countries;
        }
    }

    public void setCountries(List<CountryEntry> countries) {
        if (countries == null) {
            this.countries = new ArrayList<CountryEntry>();
        } else {
            this.countries = countries;
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return countries.size();
    }

    public Object getItem(int position) {
        return countries.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getPositionForSection(int section) {
        // '*' maps to the top of the list.
        if (section == '*') {
            return 0;
        }
        for (int i = 0; i < getCount(); ++i) {
            String sortStr = (countries.get(i)).sortKey;
            // The first row whose upper-cased first sortKey character equals the section wins; -1
            // means no row has it.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public int getSectionForPosition(int position) {
        return countries.get(position).sortKey.charAt(0);
    }

    public Object[] getSections() {
        return null;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder vh = null;
        View rowView;
        if (contentView == null) {
            vh = new ViewHolder();
            rowView = View.inflate(this.context, R.layout.coogame_country_item, null);
            vh.catalogView = (TextView) rowView.findViewById(R.id.country_catalog);
            vh.nameView = (TextView) rowView.findViewById(R.id.country_name);
            vh.numberView = (TextView) rowView.findViewById(R.id.country_number);
            rowView.setTag(vh);
        } else {
            vh = (ViewHolder) contentView.getTag();
            rowView = contentView;
        }

        int section = getSectionForPosition(position);
        // Example: with sortKeys #, #, A, A, B, rows 0, 2 and 4 show headers, the first reading
        // the top-countries string and the others the sortKey itself; rows 1 and 3 hide the
        // header, which also clears one left on a recycled view.
        if (position == getPositionForSection(section)) {
            vh.catalogView.setVisibility(View.VISIBLE);
            if (section != '#') {
                vh.catalogView.setText((CharSequence) countries.get(position).sortKey);
            } else {
                vh.catalogView.setText(this.context.getString(R.string.top_countries));
            }
        } else {
            vh.catalogView.setVisibility(View.GONE);
        }
        vh.nameView.setText(countries.get(position).name);
        vh.numberView.setText(countries.get(position).dialCode);
        return rowView;
    }

    public static class ViewHolder {
        public TextView catalogView;
        public TextView nameView;
        public TextView numberView;
    }
}
