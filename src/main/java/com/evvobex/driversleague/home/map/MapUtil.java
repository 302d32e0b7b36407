/*
 * Lets the user pick an installed third-party map app (Baidu, Amap or Tencent) from a bottom popup
 * and opens it on a named point, or sends them to the store page for Amap when none is installed.
 * It also computes great-circle distances and formats them as text, styles a non-interactive
 * BaiduMap centred on a point, and renders text-and-icon views into marker bitmaps. openMapApp
 * drives the popup flow: getMapPackName finds the apps, popupWindowBgStyle dims the screen, and
 * the item listener hands the chosen package to startMapActivity. All state is local to each call;
 * only the constant tables are shared.
 */
package com.evvobex.driversleague.home.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.adaper.StringAdapter;
import com.evvobex.driversleague.utils.GPSUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapUtil {

    /**
     * Package names used both to filter installed packages and to pick the launch branch in
     * startMapActivity.
     */
    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String MINI_MAP = "com.autonavi.minimap";
    private static final String TENCENT_MAP = "com.tencent.map";

    /**
     * Labels shown in the popup, one per matching package constant.
     */
    private static final String BAIDU_MAP_NAME = "百度地图";
    private static final String MINI_MAP_NAME = "高德地图";
    private static final String TENCENT_MAP_NAME = "腾讯地图";

    /**
     * Earth radius in kilometres, so every distance returned by getDistance is in km.
     */
    private static final double EARTH_RADIUS = 6378.137; //地球半径

    /**
     * The view anchors the popup and supplies the context, which must be an Activity because it is
     * cast for dimming and launching.
     */
    public static void openMapApp(View view, String name, String latitude, String longitude) {
        List<String> packName = getMapPackName(view.getContext());
        // With no supported map app installed, the user sees a toast and is sent to the store
        // instead of an empty chooser.
        if (packName.size() < 1) {
            downMinimap(view.getContext());
            return;
        }

        // getMapPackName only returns the three known names, so each entry adds exactly one label
        // and data[i] always matches packName[i].
        List<String> data = new ArrayList<>();
        for (String item : packName) {
            switch (item) {
                case BAIDU_MAP:
                    data.add(BAIDU_MAP_NAME);
                    break;

                case MINI_MAP:
                    data.add(MINI_MAP_NAME);
                    break;

                case TENCENT_MAP:
                    data.add(TENCENT_MAP_NAME);
                    break;
            }
        }
        // The cancel row sits at index packName.size(), which the click listener treats as
        // dismiss-only.
        data.add("取消");
        View view1 = View.inflate(view.getContext(), R.layout.recycler_layout, null);
        RecyclerView recyclerView = view1.findViewById(R.id.recyclerView);
        StringAdapter adapter = new StringAdapter(data);
        adapter.setRecyclerView(view.getContext(), recyclerView);

        PopupWindow window = new PopupWindow(view1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(R.style.pop_anim_style);
        window.setFocusable(true);
        // Focus, outside touch and a non-null background together let a tap outside the popup
        // dismiss it, which also runs the undim listener.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                window.dismiss();

                // For two installed apps, rows 0 and 1 launch them and row 2 (cancel) only closes
                // the popup.
                if (position < packName.size()) {
                    startMapActivity((Activity) view.getContext(), packName.get(position), name, latitude, longitude);
                }
            }
        });

        // Must run before showAtLocation so the dismiss listener is in place whenever the popup
        // closes.
        popupWindowBgStyle((Activity) view.getContext(), window);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dims the whole activity window to 60% alpha while the popup is open and restores full alpha
     * in the dismiss listener, so every way of closing the popup undoes the dim.
     */
    private static void popupWindowBgStyle(Activity activity, PopupWindow window) {
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        });

        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.6f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Scans all installed packages and keeps those matching the three map apps, in
     * PackageManager's order rather than a fixed order; an empty list means none is installed.
     */
    private static List<String> getMapPackName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        List<String> packList = new ArrayList<>();

        if (packs != null) {
            List<String> packageNames = Arrays.asList("com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map");

            for (int i = 0; i < packs.size(); i++) {
                PackageInfo item = packs.get(i);
                String packName = item.packageName;
                if (packageNames.contains(packName)) {
                    DMLog.d("安装的地图: " + packName);
                    packList.add(packName);
                }
            }
        }

        return packList;
    }

    /**
     * Coordinates arrive as strings in BD-09. Baidu receives them unchanged, while Amap and
     * Tencent first convert them to GCJ-02 via GPSUtil.
     */
    private static void startMapActivity(Activity activity, String packName, String name, String latitude, String longitude) {
        switch (packName) {
            case MINI_MAP: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                try {
                    // If a string is not a number, parsing throws and the catch keeps the original
                    // text, so the app still opens with the unconverted values.
                    double[] bd09Tgcj02 = GPSUtil.bd09_To_Gcj02(Double.valueOf(latitude), Double.valueOf(longitude));
                    latitude = bd09Tgcj02[0] + "";
                    longitude = bd09Tgcj02[1] + "";
                } catch (Throwable throwable) {
                }
                // The place name is URI-encoded so spaces, commas or ampersands cannot break the
                // query string.
                intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname=" + Uri.encode(name)
                        + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
                activity.startActivity(intent);
            }
            // 高德地图
            break;

            case BAIDU_MAP: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("baidumap://map/marker?location=" + latitude + "," + longitude
                        + "&title=" + Uri.encode(name) + "&content=&traffic=on"));
                activity.startActivity(intent);
            }
            // 百度地图
            break;

            case TENCENT_MAP: {
                try {
                    double[] bd09Tgcj02 = GPSUtil.bd09_To_Gcj02(Double.valueOf(latitude), Double.valueOf(longitude));
                    latitude = bd09Tgcj02[0] + "";
                    longitude = bd09Tgcj02[1] + "";
                } catch (Throwable throwable) {
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://apis.map.qq.com/uri/v1/marker?marker=coord:"
                        + latitude + "," + longitude + ";title:" + Uri.encode(name) + ";addr:&referer=myapp"));
                activity.startActivity(intent);
            }
            // 腾讯地图
            break;

            // Any package name outside the three constants falls back to the store prompt.
            default:
                downMinimap(activity);
                break;
        }
    }

    /**
     * 跳转到下载高德地图
     **/
    private static void downMinimap(Context context) {
        ToastUtil.getInstant().show(context, "您尚未安装地图");

        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the distance between two points as a "km" or "m" string.
     */
    public static String getDistanceUnit(LatLng sLatLng, LatLng eLatLng) {
        return getDistanceUnit(getDistance(sLatLng, eLatLng));
    }

    /**
     * The second point is a "lat,lng" string parsed by getLatLng.
     */
    public static String getDistanceUnit(LatLng sLatLng, String eLatLng) {
        return getDistanceUnit(getDistance(sLatLng, eLatLng));
    }

    /**
     * A null or comma-less string yields a null LatLng and so the 20000 fallback, but a
     * non-numeric part throws NumberFormatException.
     */
    public static double getDistance(LatLng sLatLng, String eLatLng) {
        return getDistance(sLatLng, getLatLng(eLatLng));
    }

    public static double getDistance(LatLng sLatLng, LatLng eLatLng) {
        // A missing point gives 20000 km, which getDistanceUnit formats as "20000.00km".
        if (sLatLng != null && eLatLng != null)
            return getDistance(sLatLng.latitude, sLatLng.longitude, eLatLng.latitude, eLatLng.longitude);
        else
            return 20000;
    }

    /**
     * Inputs are decimal degrees; the result is kilometres.
     */
    public static double getDistance(double startLatitude, double startLontitude,
                                     double endLatitude, double endLontitude) {
        //用haversine公式计算球面两点间的距离。
        double radLat1 = rad(startLatitude);
        double radLat2 = rad(endLatitude);
        double a = radLat1 - radLat2;
        double b = rad(startLontitude) - rad(endLontitude);
        // Haversine central angle in radians; for example, one degree of latitude gives about
        // 0.0174533 rad, which times the radius is about 111.3195 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals (0.1 m); for example, 1.234567 km becomes 1.2346.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    /**
     * 百度地图样式配置
     *
     * @param map BaiduMap
     */
    public static void setBaiduMap(BaiduMap map, float size, LatLng latLng) {
        // Every gesture is switched off so the map stays a static preview centred by code.
        UiSettings settings = map.getUiSettings();
        settings.setAllGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);

        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // EvvobexLocation.getSLatLng() must be non-null by this point or building the location
        // data throws.
        map.setMyLocationEnabled(true);
        map.setTrafficEnabled(true);

        // The location dot comes from EvvobexLocation's current position, while the marker and
        // camera target use latLng.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(EvvobexLocation.getCurrentRadius())
                .direction(EvvobexLocation.getCurrentDirection())
                .latitude(EvvobexLocation.getSLatLng().latitude)
                .longitude(EvvobexLocation.getSLatLng().longitude).build();
        map.setMyLocationData(locData);  //设置定位数据
        // Adds a new marker on each call, and nothing here removes earlier overlays.
        map.addOverlay(new MarkerOptions().position(latLng).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.dingwei)));
        // The zoom level is the size argument, applied in the same animated move that centres on
        // latLng.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(size).build()));
    }

    public static void setBaiduMap(BaiduMap map, LatLng latLng, BitmapDescriptor bitmap) {
        UiSettings settings = map.getUiSettings();
        settings.setAllGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);

        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        map.setMyLocationEnabled(true);
        map.setTrafficEnabled(true);
        // Zoom is fixed at 17 immediately, then the camera animates to latLng.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(17));

        // Unlike the other overload, the location dot is placed at latLng itself and not at
        // EvvobexLocation's position.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(EvvobexLocation.getCurrentRadius())
                .direction(EvvobexLocation.getCurrentDirection())
                .latitude(latLng.latitude)
                .longitude(latLng.longitude).build();
        map.setMyLocationData(locData);  //设置定位数据
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

        // The caller supplies the marker bitmap, for example from getMarkersToMap. zIndex 0 keeps
        // it at the lowest drawing order.
        MarkerOptions marker = new MarkerOptions().position(latLng).draggable(true).icon(bitmap).zIndex(0);
        map.addOverlay(marker);
    }

    /**
     * 获取紧挨矩阵点
     *
     * @param context context
     * @param name    name
     * @return BitmapDescriptor
     */
    public static BitmapDescriptor getMarkersToMap(Context context, String name) {
        // The label view is set up fully before fromView renders it into a bitmap, because later
        // changes would not reach the marker.
        View view = LayoutInflater.from(context).inflate(R.layout.marker_options_view_min, null);
        TextView mapDTextView = view.findViewById(R.id.mapDTextView);
        mapDTextView.setText(name);

        //动态计算宽度。
        int width = getCharacterWidth(name, mapDTextView.getTextSize())
                + mapDTextView.getPaddingLeft() + mapDTextView.getPaddingRight() + 20;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        mapDTextView.setLayoutParams(params);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * 获取矩阵点
     *
     * @param context context
     * @param name    name
     * @param imgId   imgId
     * @return BitmapDescriptor
     */
    public static BitmapDescriptor getMarkersToMap(Context context, String name, int imgId) {
        // Builds an icon marker whose text badge depends on the name length.
        View view = LayoutInflater.from(context).inflate(R.layout.marker_options_view, null);
        TextView mapDTextView = view.findViewById(R.id.mapDTextView);
        ImageView mapImageView = view.findViewById(R.id.mapImageView);
        mapImageView.setImageResource(imgId);

        // With a null name the badge is hidden, so only the icon is rendered.
        if (name == null) {
            mapDTextView.setVisibility(View.GONE);
        } else {
            if (name.length() > 3) {
                mapDTextView.setVisibility(View.VISIBLE);
                // Names over 8 characters get marker_option_1 and names of 4 to 8 get
                // marker_option_2, both with a computed width.
                if (name.length() > 8)
                    mapDTextView.setBackgroundResource(R.drawable.marker_option_1);
                else
                    mapDTextView.setBackgroundResource(R.drawable.marker_option_2);

                //动态计算宽度。
                int width = getCharacterWidth(name, mapDTextView.getTextSize())
                        + mapDTextView.getPaddingLeft() + mapDTextView.getPaddingRight() + 20;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = width;
                mapDTextView.setLayoutParams(params);
                mapDTextView.setText(String.valueOf(name));
            } else {
                // Names of up to 3 characters, including empty, keep the layout's own width and
                // use marker_option_2.
                mapDTextView.setVisibility(View.VISIBLE);
                mapDTextView.setBackgroundResource(R.drawable.marker_option_2);
                mapDTextView.setText(String.valueOf(name));
            }
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Measures the text in pixels at the given size and truncates toward zero; null or empty text
     * measures 0.
     */
    private static int getCharacterWidth(String text, float fontSize) {
        if (text == null || "".equals(text)) return 0;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        return (int) paint.measureText(text);   //获得字体长度
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Values above 1 km keep two decimals ("1.5" becomes "1.50km"). Anything up to and including 1
     * km becomes whole metres, so 1.0 gives "1000m" and 0.2346 gives "235m".
     */
    public static String getDistanceUnit(double distance) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (distance > 1) {
            return df.format(distance) + "km";
        } else {
            long round = Math.round(distance * 1000);
            return round + "m";
        }
    }

    /**
     * Expects "latitude,longitude" with latitude first; parts after the second are ignored.
     */
    public static LatLng getLatLng(String latLngString) {
        if (latLngString == null)
            return null;

        String[] split = String.valueOf(latLngString)
                .split(",");
        // A string without a comma returns null rather than throwing, while a non-numeric part
        // throws NumberFormatException.
        if (split.length > 1) {
            double latitude = Double.parseDouble(split[0]);
            double longitude = Double.parseDouble(split[1]);
            return new LatLng(latitude, longitude);
        } else
            return null;
    }
}
