/*
 * Loads the bundled citys.json asset on an RxJava io thread, parses it with Gson and flattens the
 * grouped cities into two static lists for a lettered city picker. init starts the work and
 * returns at once. getCityInfo and getFirstLetter return null until parsing finishes, and they
 * stay null if the asset cannot be read or parsed. Each entry carries its index in the flat city
 * list, so a letter entry also serves as a scroll position.
 */
package com.evvobex.driversleague.common;

import android.content.Context;
import android.content.res.AssetManager;

import com.dm.library.log.DMLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvobex.driversleague.home.model.CityInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityDataUtil {

    /**
     * Gson fills these fields by matching the JSON keys "Initials" and "CityLists". Only CityLists
     * is used when flattening.
     */
    class CityBase {

        List<String> Initials;

        List<List<CityInfo>> CityLists;
    }

    private static CityDataUtil instance;


    /**
     * Each is replaced by a new list in one onNext; volatile makes the new references visible to
     * reader threads.
     */
    private static volatile List<CityInfo> sFirstLetter;
    private static volatile List<CityInfo> sCityInfo;

    private CityDataUtil() {

    }

    public static CityDataUtil instance() {
        synchronized (CityDataUtil.class) {
            if (instance == null) {
                instance = new CityDataUtil();
            }
            return instance;
        }
    }

    /**
     * The lock covers only setting up the subscription, because parsing runs later on the io
     * scheduler. A second call starts a second parse, which replaces the lists again.
     */
    public void init(final Context context) {
        synchronized (CityDataUtil.class) {
            Observable.create(new ObservableOnSubscribe<CityBase>() {
                @Override
                public void subscribe(ObservableEmitter<CityBase> emitter) throws Exception {
                    String json = getJson(context);
                    Gson gson = new Gson();
                    CityBase base = gson.fromJson(json, new TypeToken<CityBase>() {
                    }.getType());
                    // getJson returns null on IOException, and Gson returns null for null input,
                    // so an unreadable asset ends in onError.
                    if (base != null) {
                        emitter.onNext(base);
                    } else {
                        emitter.onError(new NullPointerException("读取不到城市信息"));
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Observer<CityBase>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CityBase cityInfos) {
                    List<CityInfo> letters = new ArrayList<>();
                    List<CityInfo> cities = new ArrayList<>();
                    int posCount = 0;
                    CityInfo info;
                    // Flattening example: groups [[a1, a2], [b1]] give cities = [A header 0, a1 1,
                    // a2 2, B header 3, b1 4] and letters = [A header 0, B header 3]. Null or
                    // empty groups add no header and take no position.
                    for (List<CityInfo> infoList : cityInfos.CityLists) {
                        if (infoList != null && infoList.size() > 0) {
                            // The header's letter is taken from the group's first city only.
                            info = new CityInfo(true, infoList.get(0).getFirstletter());
                            info.setItem(posCount);
                            letters.add(info);
                            cities.add(info);
                            posCount++;
                            for (CityInfo cityInfo : infoList) {
                                cityInfo.setItem(posCount);
                                cities.add(cityInfo);
                                posCount++;
                            }
                        }
                    }
                    // Assigned only after both lists are complete, so a reader never sees a partly
                    // built list.
                    sFirstLetter = letters;
                    sCityInfo = cities;
                }

                @Override
                public void onError(Throwable e) {
                    DMLog.e(e.toString());
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Lines are joined without separators, which JSON parsing tolerates. Returns null when the
     * asset cannot be opened or read.
     */
    private String getJson(Context context) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("citys.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<CityInfo> getCityInfo() {
        return sCityInfo;
    }

    public static List<CityInfo> getFirstLetter() {
        return sFirstLetter;
    }
}
