package com.dalvirix.personal.util

/** A city of assets/province_data.xml with its districts. */
class CityModel(var name: String = "", var districtList: MutableList<DistrictModel> = ArrayList())
