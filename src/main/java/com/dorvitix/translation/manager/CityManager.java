/*
 * Finds one city by id in the JSON text of the asset commenInfo. The text is read once into the
 * static cityInfo and kept for later calls; each call parses it again with Gson and returns the
 * first matching city, or null.
 */
package com.dorvitix.translation.manager;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.dorvitix.translation.BaseClass.MyApplication;
import com.dorvitix.translation.Gson.Gson_city;
import com.dorvitix.translation.Helper.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityManager {
    private static CityManager manager = null;

    private CityManager(){}

    public static CityManager getInstance() {
        if (manager == null) {
            manager = new CityManager();
        }
        return manager;
    }

    private static String cityInfo;
    public Gson_city.City getList(String city_id) {
        //读取assets的资源
        if (CommonUtil.isEmpty(cityInfo)) {
            try {
                InputStream is = MyApplication.appContext.getResources().getAssets().open("commenInfo", AssetManager.ACCESS_UNKNOWN);
                byte[] buffer = new byte[8224];
                int i = 0;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the stream in chunks of up to 8224 bytes until read returns -1; toString
                // then decodes the bytes with the platform default charset.
                while ((i = is.read(buffer)) != -1) {
                    out.write(buffer, 0, i);
                }
                cityInfo = out.toString();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Gson gson = new Gson();
        Gson_city mCity = gson.fromJson(cityInfo, Gson_city.class);
        for (int i = 0; i < mCity.getCity().size(); i++) {
            // city_id must not be null, since equals is called on it.
            if (city_id.equals(mCity.getCity().get(i).getId())) {
                return mCity.getCity().get(i);
            }
        }
        return null;
    }

}
