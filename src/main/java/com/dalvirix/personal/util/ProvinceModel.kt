package com.dalvirix.personal.util

/** A province of assets/province_data.xml with its cities. */
class ProvinceModel(var name: String = "", var cityList: MutableList<CityModel> = ArrayList())
