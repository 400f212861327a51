/*
 * Keeps the device's last latitude and longitude as strings in shared preferences under "lat" and
 * "lon", and returns them to callers as LatLon. initLocation clears both keys, then fills them
 * from the GPS provider's last fix. Failing that, it registers MyLocationListener for network
 * updates and tries the network provider's last fix. The listener keeps rewriting the keys as
 * updates arrive. The static lat, lon and locationListener fields are shared by all calls, and
 * only one listener stays registered at a time.
 */
package com.dorvitix.translation.Helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.dorvitix.translation.BaseClass.MyApplication;

public class LocationHelper{

    /**
     * onSuccess receives an immediate fix found by initLocation, and onChange receives later
     * updates from MyLocationListener. onFail reports that no fix was found or that a provider was
     * disabled.
     */
    public static interface OnLocationListener{
        public void onSuccess(LatLon latLon);
        public void onFail();
        public void onChange(LatLon latLon);
    }
    public Context context;
    /**
     * The last coordinates seen, written by initLocation and by
     * MyLocationListener.onLocationChanged.
     */
    static double lat;
    static double lon;
    static boolean isprepare=false;
    /**
     * The one listener currently registered for network updates, kept so initLocation can remove
     * it before registering a new one.
     */
    static MyLocationListener locationListener;
    /**
     * initLocation clears the keys first, so the keys read here hold only what it stored during
     * this call. If no last-known fix is found, isErr is true even if an earlier fix had been
     * saved.
     */
    public static LatLon getLocation(Context context) {
        initLocation(context);
        LatLon ret=new LatLon();

        ret.lon= MyApplication.getSharePrefsData("lon","");
        ret.lat= MyApplication.getSharePrefsData("lat","");
        ret.isErr=false;

        // A missing value in either coordinate makes the whole result an error. Both strings are
        // then blanked, so callers never get a half-filled pair.
        if(CommonUtil.isEmpty(ret.lat)||CommonUtil.isEmpty(ret.lon)) {
            ret.lon = "";
            ret.lat = "";
            ret.isErr = true;
        }
        return ret;
    }

    /**
     * A null argument is ignored; otherwise both keys are overwritten together.
     */
    public static void saveLocationInfo(LatLon latLon){
        if(latLon!=null){
            MyApplication.updataSharePrefsData("lat", latLon.lat);
            MyApplication.updataSharePrefsData("lon", latLon.lon);
        }
    }

    /**
     * On failure initLocation runs a second time, now with the callback, and may still report
     * onSuccess, onFail or a later onChange.
     */
    public static void getLocation(Context context,OnLocationListener onLocationListener) {
        LatLon latLon=getLocation(context);
        if(!latLon.isErr){
            if(onLocationListener!=null)onLocationListener.onSuccess(latLon);
        }else{
            initLocation(context,onLocationListener);
            return;
        }

    }


    public static void initLocation(Context context) {
        initLocation(context,null);
    }
    public static void initLocation(Context context, OnLocationListener onLocationListener) {
        // 请求一次地理位置
        LatLon latLon=new LatLon();
        // Clearing both keys first means a failed lookup leaves them empty rather than holding an
        // older fix.
        MyApplication.updataSharePrefsData("lat", "");
        MyApplication.updataSharePrefsData("lon", "");
        boolean isSuccess=false;
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // If GPS is disabled, onFail is reported and nothing is requested, even from the network
        // provider.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if ((checkSelfPermission( "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission( "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
                // GPS is asked only for its cached last fix; no GPS updates are registered.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    MyApplication.updataSharePrefsData("lat", "" + lat);
                    MyApplication.updataSharePrefsData("lon", "" + lon);
                    latLon.lat=""+lat;
                    latLon.lon=""+lon;
                    latLon.isErr=false;
                    isSuccess=true;
                    if(onLocationListener!=null)onLocationListener.onSuccess(latLon);
                } else {
                    // Removing the previous listener first keeps a single registration, and the
                    // new listener carries this call's callback.
                    if(locationListener!=null) locationManager.removeUpdates(locationListener);
                    locationListener=new LocationHelper.MyLocationListener(onLocationListener);
                    try {
                        // Network updates are requested every 5000 ms and 5 metres at least, and
                        // are delivered to MyLocationListener. Any exception from the request or
                        // the lookup is printed and treated as no fix.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000,
                                5, locationListener);
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null) {
                            // 判断是否为空
                            lat = location.getLatitude();
                            lon = location.getLongitude();
                            Log.d("NETWORK_PROVIDER0", lat + "+" + lon);
                            MyApplication.updataSharePrefsData("lat", "" + lat);
                            MyApplication.updataSharePrefsData("lon", "" + lon);
                            // In this branch latLon is filled only when there is a callback, but
                            // the stored keys are written either way.
                            if (onLocationListener != null) {
                                latLon.lon = "" + lon;
                                latLon.lat = "" + lat;
                                latLon.isErr = false;
                                onLocationListener.onSuccess(latLon);
                            }

                            isSuccess = true;
                        }
                    }catch(Exception e){e.printStackTrace();}
                }
                // onFail fires whenever neither last-known fix was found, even though the
                // registered listener may still deliver onChange afterwards.
                if(!isSuccess){
                    if(onLocationListener!=null)onLocationListener.onFail();
                }
            }
        }else if(onLocationListener!=null){
            onLocationListener.onFail();
        }
    }
    // 权限检查的占位实现，始终视为已授权
    private static int checkSelfPermission(String permission) {
        return PackageManager.PERMISSION_GRANTED;
    }

    public static void autoLocation(Context context,OnLocationListener onLocationListener){
        // 基本步骤： 1，设置定位的精准度，2，设置定位的电量消耗，3，得到最佳的定位类型，是属于Gps还是基站
        // 创建Criteria对象
        Criteria criteria = new Criteria();

        // 设置定位精准度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 是否需要获取海拔信息
        criteria.setAltitudeRequired(false);
        // 是否需要方位信息
        criteria.setBearingRequired(false);
        // 是否允许付费
        criteria.setCostAllowed(true);
        // 设置对电量的要求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // 得到定位管理器
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        lm.getBestProvider(criteria, true);
    }
    /**
     * Receives the network updates registered by initLocation. Any status change or provider
     * enable clears the stored keys. A disable also reports onFail. Each new location is stored
     * and reported through onChange.
     */
    public static class MyLocationListener implements LocationListener {

        LocationHelper.OnLocationListener onLocationListener;
        /**
         * One LatLon is reused for every onChange call, so a receiver that keeps it will see its
         * fields overwritten by the next update.
         */
        LatLon latLon;
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            MyApplication.updataSharePrefsData("lat", "" );
            MyApplication.updataSharePrefsData("lon", "");

        }
        public MyLocationListener(OnLocationListener onLocationListener){
            this.onLocationListener = onLocationListener;
            latLon=new LatLon();
        }
        @Override
        public void onProviderEnabled(String provider) {
            MyApplication.updataSharePrefsData("lat", "" );
            MyApplication.updataSharePrefsData("lon", "");
        }

        @Override
        public void onProviderDisabled(String provider) {
            MyApplication.updataSharePrefsData("lat", "" );
            MyApplication.updataSharePrefsData("lon", "");
            if(onLocationListener!=null) onLocationListener.onFail();
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.e("Map", "Location changed : Lat: "
                        + location.getLatitude() + " Lng: "
                        + location.getLongitude());
                // Values are stored as the decimal text of the doubles, so latitude 31.2 is saved
                // as "31.2".
                LocationHelper.lat = location.getLatitude();
                LocationHelper.lon = location.getLongitude();
                MyApplication.updataSharePrefsData("lat", ""+LocationHelper.lat);
                MyApplication.updataSharePrefsData("lon", ""+LocationHelper.lon);
                if(onLocationListener!=null) {
                    latLon.lat = "" + LocationHelper.lat;
                    latLon.lon = "" + LocationHelper.lon;
                    latLon.isErr = false;
                    onLocationListener.onChange(latLon);
                }
            }
        }
    }

    /**
     * When isErr is true from getLocation, lat and lon are both "". Otherwise they are decimal
     * strings of doubles.
     */
    public static class LatLon{
        public String lat;
        public String lon;
        public boolean isErr=false;
    }
}
