// Stand-in for the Baidu search SDK's SuggestionSearch. Each word of the keyword gives one place, set at
// an offset (up to ~5 km, fixed per word) from the city's point: the coordinates written in the city text
// (as the geocode stand-in writes them), else the device position. Answers on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceText;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            LatLng centre = PlaceText.parse(option.city);
            if (centre == null) {
                centre = PlaceText.devicePosition();
            }
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            for (String word : keyword.split("\\s+")) {
                int h = word.hashCode();
                LatLng pt = new LatLng(centre.latitude + ((h & 0xFF) - 128) / 2560.0,
                        centre.longitude + (((h >> 8) & 0xFF) - 128) / 2560.0);
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = word;
                info.city = option.city;
                info.address = (option.city == null ? "" : option.city) + word;
                info.pt = pt;
                list.add(info);
            }
            result.suggestions = list;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
