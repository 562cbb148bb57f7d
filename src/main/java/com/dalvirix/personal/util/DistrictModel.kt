package com.dalvirix.personal.util

/** A district (county) of assets/province_data.xml and its postcode. */
class DistrictModel(var name: String = "", var zipcode: String = "")
