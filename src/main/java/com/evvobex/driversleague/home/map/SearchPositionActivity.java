/*
 * Lets the user type a place, asks the map SDK's suggestion search for matches in a city, and
 * returns the chosen match to the caller. initView wires the widgets and creates the
 * SuggestionSearch with this activity as its listener. It also builds the shared datas list that
 * backs the adapter. The send button issues a request, and onGetSuggestionResult refills datas in
 * place. onItemClick puts the picked entry's point and key into the bundle, sets it as the result
 * and finishes. onDestroy releases the search object.
 */
package com.evvobex.driversleague.home.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.map.adapter.SearchPositionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, OnGetSuggestionResultListener {

    private FrameLayout fl_search_back;
    private ProgressBar pb_location_search_load_bar;
    private Context mContext;
    private ListView lv_locator_search_position;
    private SearchPositionAdapter locatorAdapter;
    private EditText et_search;
    private TextView tv_search_send;
    private SuggestionSearch mSuggestionSearch;
    /**
     * The adapter holds this same list instance, so results must be copied into it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<SuggestionResult.SuggestionInfo> datas;
    /**
     * This default is overwritten in initView by the bundle value, which may be null; onClick
     * falls back to the default string when City is empty.
     */
    private String City = "南宁";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);
    }

    @Override
    protected void initView() {
        mContext = this;
        lv_locator_search_position = (ListView) findViewById(R.id.lv_locator_search_position);
        fl_search_back = (FrameLayout) findViewById(R.id.fl_search_back);
        tv_search_send = (TextView) findViewById(R.id.tv_search_send);
        pb_location_search_load_bar = (ProgressBar) findViewById(R.id.pb_location_search_load_bar);
        et_search = (EditText) findViewById(R.id.et_search);

        // Created here and destroyed in onDestroy; results arrive asynchronously in
        // onGetSuggestionResult.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        datas = new ArrayList<>();
        locatorAdapter = new SearchPositionAdapter(this, datas);
        lv_locator_search_position.setAdapter(locatorAdapter);
        lv_locator_search_position.setOnItemClickListener(this);
        fl_search_back.setOnClickListener(this);
        tv_search_send.setOnClickListener(this);
        // Bundle.getString returns null when the "City" key is absent, which the empty check in
        // onClick later covers.
        City = getBundle().getString("City");
        City = getBundle().getString("City");
        // A search starts at setup only if the field already has text; the progress bar stays
        // visible until the result callback hides it.
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            pb_location_search_load_bar.setVisibility(View.VISIBLE);
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(et_search.getText().toString())
                    .city(City));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSuggestionSearch.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        locatorAdapter.setSelectSearchItemIndex(position);
        locatorAdapter.notifyDataSetChanged();
        // The launching bundle is reused and gets "LatLng" and "address" added. The position
        // indexes datas directly, which works because the list view's adapter is built on that
        // same list.
        Bundle b = getBundle();
        b.putParcelable("LatLng", datas.get(position).pt);
        b.putString("address", datas.get(position).key);
        setResult(b);
        finish();
    }

    @Override
    public void onClick(View v) {
        // When checkClick returns true the click is dropped before any handling.
        if (checkClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.fl_search_back:
                finish();
                break;
            case R.id.tv_search_send:
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    pb_location_search_load_bar.setVisibility(View.VISIBLE);
                    // An empty or null city is replaced by the default, so every request carries a
                    // city.
                    if (TextUtils.isEmpty(City))
                        City = "南宁";
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .keyword(TextUtils.isEmpty(et_search.getText().toString()) ? "" : et_search.getText().toString())
                            .city(City));
                } else {
                    Toast.makeText(mContext, "请输入地点", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // Hidden first, so the bar disappears on both the failure and the success path.
        pb_location_search_load_bar.setVisibility(View.GONE);
        // On a null result or a null suggestion list, a toast is shown and the previously listed
        // suggestions stay on screen.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            Toast.makeText(mContext, "没找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // Clear then addAll keeps the adapter's list reference; for example, 3 old rows followed
        // by 5 new suggestions leaves exactly 5 rows.
        if (datas != null) {
            datas.clear();
            datas.addAll(suggestionResult.getAllSuggestions());
            locatorAdapter.notifyDataSetChanged();
        }
    }
}
