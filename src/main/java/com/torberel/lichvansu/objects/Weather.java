package com.torberel.lichvansu.objects;

/**
 * The weather that HomeData carries under "mWeather" for the home page by location. No screen
 * reads its fields, so it maps none.
 */
public class Weather {
}
