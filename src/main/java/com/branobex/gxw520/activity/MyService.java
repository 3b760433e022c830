/*
 * Gets one location fix and stores it. onStartCommand saves each enabled provider's last known
 * position right away, then asks GPS and network for updates. The first fresh fix from either
 * provider is saved through SettingUtiles and stops the service, and onDestroy removes the
 * listener. The caller must already hold location permission, because the missing-permission check
 * is suppressed.
 */
package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.branobex.gxw520.utiles.SettingUtiles;

/**
 * 定位服务：O2O商城在有定位权限时启动，取得当前位置后把经纬度存进设置（H5 通过 getLnging/getLating 读取），
 * 取得一次新位置后停止
 */
public class MyService extends Service {
    private LocationManager locationManager;
    private MyLocationListener locationListener = new MyLocationListener();

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; binding is not supported.
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Clears earlier registrations so that starting the service again does not register the
        // listener twice.
        locationManager.removeUpdates(locationListener);
        boolean isRequested = false;
        // GPS is tried before network, so when both have a last known position the network one is
        // saved last and is the one kept.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                //先保存上次的位置，再等新的位置
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                if (lastLocation != null) {
                    saveLocation(lastLocation);
                }
                // Asks for updates at most once per second with no minimum distance; the first
                // callback ends the service anyway.
                locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
                isRequested = true;
            }
        }
        // With both providers off there is nothing to wait for, so the service stops at once.
        if (!isRequested) {
            stopSelf();
        }
        // If the system kills the service it is not restarted; only a new start from the caller
        // runs it again.
        return START_NOT_STICKY;
    }

    private void saveLocation(Location location) {
        SettingUtiles.setLongitude(this, location.getLongitude());
        SettingUtiles.setLatitude(this, location.getLatitude());
    }

    class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            saveLocation(location);
            stopSelf();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
