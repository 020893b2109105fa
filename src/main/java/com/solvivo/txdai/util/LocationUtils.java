/*
 * locateIfNoCity asks for a location only while NetworkUtil.city is empty. The callback drops an
 * empty result; otherwise it stores the city, sets the app's cityName and reinitialises the
 * network info.
 */
package com.solvivo.txdai.util;

import com.solvivo.txdai.TxdaiApp;
import com.solvivo.txdai.api.NetworkUtil;
import com.solvivo.txdai.entity.Table_MyCity;

import location.LocationService;

/**
 * 定位所在城市：还没有城市时向设备的定位服务要，定到后存入MyCity表，请求参数里的城市随之更新
 */
public class LocationUtils {
	private final TxdaiApp app;

	public LocationUtils(TxdaiApp app) {
		this.app = app;
	}

	public void locateIfNoCity() {
		if (!StringUtils.isEmpty(NetworkUtil.city)) {
			return;
		}
		LocationService.requestCity(new LocationService.Listener() {
			@Override
			public void onLocated(String city) {
				if (StringUtils.isEmpty(city)) {
					return;
				}
				Table_MyCity myCity = new Table_MyCity();
				myCity.city = city;
				// Clearing the table before the insert keeps a single stored city.
				app.getDatabase().deleteAll(Table_MyCity.class);
				app.getDatabase().insertByClassName(myCity);
				app.cityName = city;
				NetworkUtil.initNetworkInfo();
			}
		});
	}
}
