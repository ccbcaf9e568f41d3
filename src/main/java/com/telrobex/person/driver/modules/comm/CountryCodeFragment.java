/*
 * Shows a searchable list of countries with their dial codes and returns the tapped entry to the
 * activity that started this screen. initData creates the adapter over a shared list, and
 * getCountryList then fills that list from a string-array resource, sorts it and puts a block of
 * pinned entries at its head. The search box, the clear button, the item click handler and the
 * letter sidebar all read from that same list. Typing filters the list through the searcher.
 * Tapping a row puts its name and dial code into the result intent and finishes the activity.
 */
package com.telrobex.person.driver.modules.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.MyLetterListView;
import com.ixdatro.common.widget.country.CharacterParser;
import com.ixdatro.common.widget.country.CountryAdapter;
import com.ixdatro.common.widget.country.CountryComparator;
import com.ixdatro.common.widget.country.CountryEntry;
import com.ixdatro.common.widget.country.CountrySearcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：国家地区选择页面
 */

public class CountryCodeFragment extends BaseFragment implements MyLetterListView.OnTouchingLetterChangedListener {

    /**
     * Posts the delayed hiding of the letter hint in showLetter; the handler is bound to the
     * thread that creates the fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * The full country list, filled by getCountryList. The adapter, the search filter and the
     * click handler all index into it, so it also holds the pinned entries at its head.
     */
    private List<CountryEntry> mAllCountryList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private CountryComparator pinyinComparator;
    /**
     * Used both to filter the list by a query and to map a pinyin or code string to its sidebar
     * section letter.
     */
    private CountrySearcher countryChangeUtil;
    /**
     * Turns each entry's code string into the pinyin stored on it, which then feeds the entry's
     * sort key.
     */
    private CharacterParser characterParserUtil;

    EditText countryEtSearch;
    ImageView countryIvCleartext;
    ListView countryLvList;
    TextView countryDialog;
    MyLetterListView countrySidebar;

    private CountryAdapter adapter;

    public static CountryCodeFragment newInstance() {
        return new CountryCodeFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131427416;
    }

    @Override
    protected void initView() {
        MulaTitleBar titleBar = mRootView.findViewById(R.id.titleBar);
        titleBar.setTitleText(getString(2131624697));
        countryEtSearch = mRootView.findViewById(R.id.country_et_search);
        countryIvCleartext = mRootView.findViewById(R.id.country_iv_cleartext);
        countryLvList = mRootView.findViewById(R.id.country_lv_list);
        countryDialog = mRootView.findViewById(R.id.country_dialog);
        countrySidebar = mRootView.findViewById(R.id.country_sidebar);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initEvent() {
        // Hides the soft keyboard as soon as the list is touched. Returning false leaves the touch
        // to the ListView, so scrolling and item clicks still work.
        countryLvList.setOnTouchListener((v, event) -> {
            ContactUtil.hideSoftInput(mActivity);
            return false;
        });
        countrySidebar.setOnTouchingLetterChangedListener(this);
        setListener();
    }

    @Override
    protected void initData() {
        mAllCountryList = new ArrayList<>();

        pinyinComparator = new CountryComparator();
        countryChangeUtil = new CountrySearcher();
        characterParserUtil = new CharacterParser();

        Collections.sort(mAllCountryList, pinyinComparator);
        // The adapter gets the same list instance that getCountryList fills later, and
        // getCountryList hands it over again through setCountries once loading is done.
        adapter = new CountryAdapter(mActivity, mAllCountryList);
        countryLvList.setAdapter(adapter);

        getCountryList();
    }

    private void setListener() {
        countryIvCleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides this button;
                // setCountries here restores the full list directly.
                countryEtSearch.setText("");
                adapter.setCountries(mAllCountryList);
            }
        });

        countryEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before matching, so a query of only spaces counts as empty:
                // it hides the clear button and shows the full list.
                String query = countryEtSearch.getText().toString().replace(" ", "");
                if (query.equals("")) {
                    countryIvCleartext.setVisibility(View.INVISIBLE);
                } else {
                    countryIvCleartext.setVisibility(View.VISIBLE);
                }

                if (query.length() > 0) {
                    // Filtered results replace the adapter's data but leave mAllCountryList
                    // unchanged, so clearing the query can restore it.
                    ArrayList<CountryEntry> countryList = (ArrayList<CountryEntry>) countryChangeUtil.search(query, mAllCountryList);
                    adapter.setCountries(countryList);
                } else {
                    adapter.setCountries(mAllCountryList);
                }

                // Scrolls back to the first row after every change so the top match is visible.
                countryLvList.setSelection(0);
            }
        });

        countryLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String countryName = "";
                String countryNumber = "";
                // The tapped position refers to the rows the adapter shows. The same stripped
                // query is therefore searched again to rebuild that list and pick the entry at
                // that position. With an empty query the position indexes the full list, pinned
                // entries included.
                String query = countryEtSearch.getText().toString().replace(" ", "");
                if (query.length() > 0) {
                    ArrayList<CountryEntry> countryList = (ArrayList<CountryEntry>) countryChangeUtil.search(query, mAllCountryList);
                    countryName = countryList.get(position).name;
                    countryNumber = countryList.get(position).dialCode;
                } else {
                    countryName = mAllCountryList.get(position).name;
                    countryNumber = mAllCountryList.get(position).dialCode;
                }

                // The result intent carries countryName, the label built in getCountryList, and
                // countryNumber, the dial code, back to the caller's onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("countryName", countryName);
                intent.putExtra("countryNumber", countryNumber);
                Intent intent2 = new Intent("CHANE_RECEIVER");
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }


    /**
     * 加载国家区域
     */
    public void getCountryList() {
        // Each array item holds three fields joined by '*': display name, code and dial code. For
        // example "Name*XX*+99" gives the label "Name XX" and the dial code "+99". An item with
        // fewer than three parts throws ArrayIndexOutOfBoundsException.
        String[] codes = getResources().getStringArray(2130837505);
        for (String pair : codes) {
            // split takes a regular expression, so the asterisk has to be escaped.
            String[] array = pair.split("\\*");
            String name = array[0];
            String code = array[1];
            String phoneCode = array[2];
            String pinyin = characterParserUtil.getPinyin(code);
            CountryEntry country = new CountryEntry(name + " " + code,
                    phoneCode, pinyin);
            // The section letter comes from the pinyin first. When that gives null the raw code is
            // tried, and the result, which may still be null, becomes the entry's sortKey.
            String sortKey = countryChangeUtil.getSectionLetter(pinyin);
            if (sortKey == null) {
                sortKey = countryChangeUtil.getSectionLetter(code);
            }
            country.sortKey = sortKey;
            mAllCountryList.add(country);
        }
        // Sorting runs before addHotCity, so the pinned entries stay at the head instead of being
        // sorted in among the others.
        Collections.sort(mAllCountryList, pinyinComparator);
        addHotCity();
        adapter.setCountries(mAllCountryList);
    }

    // 添加热门城市
    private void addHotCity() {
        // Collects copies of the entries for a fixed set of dial codes, each built from the entry
        // and "#". The map is keyed by dial code, so a later entry with the same code replaces an
        // earlier one.
        Map<String, CountryEntry> list = new HashMap<>();
        for (CountryEntry city : mAllCountryList) {
            String dialCode = city.dialCode;

            switch (dialCode) {
                case "+86":
                case "+65":
                case "+66":
                case "+886":
                case "+850":
                case "+81":
                case "+82":
                case "+60":
                case "+62": {
                    list.put(dialCode, new CountryEntry(city, "#"));
                    break;
                }
                default: {
                }
            }
        }
        // Each add goes to index 0, so the entry inserted last ends up first. The final head order
        // is +60, +86, +65, +886, +81, +82, +850, +66, +62, followed by the sorted list, which
        // still holds the original entries as well. Codes not found in the resource are skipped.
        if (list.get("+62") != null) {
            mAllCountryList.add(0, list.get("+62"));
        }
        if (list.get("+66") != null) {
            mAllCountryList.add(0, list.get("+66"));
        }
        if (list.get("+850") != null) {
            mAllCountryList.add(0, list.get("+850"));
        }
        if (list.get("+82") != null) {
            mAllCountryList.add(0, list.get("+82"));
        }
        if (list.get("+81") != null) {
            mAllCountryList.add(0, list.get("+81"));
        }
        if (list.get("+886") != null) {
            mAllCountryList.add(0, list.get("+886"));
        }
        if (list.get("+65") != null) {
            mAllCountryList.add(0, list.get("+65"));
        }
        if (list.get("+86") != null) {
            mAllCountryList.add(0, list.get("+86"));
        }
        if (list.get("+60") != null) {
            mAllCountryList.add(0, list.get("+60"));
        }

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        showLetter(s);
        // Only the first character of the touched letter is used to look up the first row of its
        // section. A result of -1 means no row has that letter, and the list stays where it is.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            countryLvList.setSelection(position);
        }
    }

    /**
     * 显示选中的提示
     *
     * @param s
     */
    protected void showLetter(String s) {
        countryDialog.setText(s);
        countryDialog.setVisibility(View.VISIBLE);
        // Removing earlier callbacks first restarts the timer on every letter change. The hint
        // therefore stays up while the finger moves and hides 800 ms after the last change.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countryDialog.setVisibility(View.GONE);
            }
        }, 800);
    }

}
