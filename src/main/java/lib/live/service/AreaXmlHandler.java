/*
 * A SAX handler that turns nested province, city and district elements into a list of
 * ProvinceModel objects. Each model is created in startElement, named from the element's first
 * attribute, and added to its parent only in endElement. A parent therefore holds the children
 * that closed inside it. The current province, city and district fields carry this state across
 * callbacks, and getProvinces returns the list being filled, so parsing again with the same
 * handler appends to it.
 */
package lib.live.service;

import java.util.ArrayList;
import java.util.List;

import lib.live.model.CityModel;
import lib.live.model.DistrictModel;
import lib.live.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析省市区xml文件
 */
public class AreaXmlHandler extends DefaultHandler{
    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
    ProvinceModel province = new ProvinceModel();
    CityModel city = new CityModel();
    DistrictModel district = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if(qName.equals("province")){
            province = new ProvinceModel();
            // getValue(0) reads the first attribute by position, whatever its name, so the name
            // must be the first attribute in the XML.
            String value = attributes.getValue(0);// 区域名，比如北京市
            province.setName(value);
            province.setCityList(new ArrayList<CityModel>());
        }else if(qName.equals("city")){
            city = new CityModel();
            city.setName(attributes.getValue(0));
            city.setDistrictList(new ArrayList<DistrictModel>());
        }else if(qName.equals("district")){
            district = new DistrictModel();
            district.setName(attributes.getValue(0));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("district")) {
            city.getDistrictList().add(district);
        } else if (qName.equals("city")) {
            province.getCityList().add(city);
        } else if (qName.equals("province")) {
            provinces.add(province);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }
}
