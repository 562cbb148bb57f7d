package com.dalvirix.personal.util

import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * SAX handler for assets/province_data.xml:
 * `<root><province name=".."><city name=".."><district name=".." zipcode=".."/></city></province></root>`.
 * After parsing, [dataList] holds the provinces in document order.
 */
class XmlParserHandler : DefaultHandler() {

    val dataList: MutableList<ProvinceModel> = ArrayList()

    private var province: ProvinceModel? = null
    private var city: CityModel? = null

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes) {
        when (qName) {
            "province" -> province = ProvinceModel(attributes.getValue("name") ?: "").also { dataList.add(it) }
            "city" -> city = CityModel(attributes.getValue("name") ?: "").also { province?.cityList?.add(it) }
            "district" -> city?.districtList?.add(
                DistrictModel(attributes.getValue("name") ?: "", attributes.getValue("zipcode") ?: "")
            )
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        when (qName) {
            "city" -> city = null
            "province" -> province = null
        }
    }
}
