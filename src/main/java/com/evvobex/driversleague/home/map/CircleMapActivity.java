package com.evvobex.driversleague.home.map;

/**
 * description：接单下单时选择工作地址 (OrderLeftFragment 的接单模式, 请求码 258)。
 * 与 LocationActivity 同一契约: 传入 Parcelable "LatLng" 作为起点, 返回 RESULT_OK 带
 * Parcelable "LatLng" 与 String "Address"; 界面与行为沿用 LocationActivity (含其绑定)。
 */
public class CircleMapActivity extends LocationActivity {
}
