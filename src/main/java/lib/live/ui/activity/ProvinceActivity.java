/*
 * Reads the province and city tree once from an XML asset with a SAX parser, then shows both
 * levels through one shared names list and one adapter. currentProvince decides the level: null
 * means names holds province names, otherwise the cities of that province. showProvinces and
 * showCities each clear names, refill it and notify the adapter, so a tapped position always
 * indexes whichever list last filled names. The back arrow and system back share onBackPressed.
 */
package lib.live.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.banma.live.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import lib.live.base.BaseAppActivity;
import lib.live.event.CityEvent;
import lib.live.model.CityModel;
import lib.live.model.ProvinceModel;
import lib.live.service.AreaXmlHandler;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * City picker: the provinces from the area asset, then the cities of the province tapped. The
 * city picked is posted as a CityEvent and the page closes. The current city comes in the extra
 * "city" and is shown on top.
 */
public class ProvinceActivity extends BaseAppActivity {

    /** Province / city / district file in assets, read with AreaXmlHandler. */
    public static final String AREA_ASSET = "area.xml";

    /**
     * Stays empty if reading the asset fails, so the page then lists no rows.
     */
    private List<ProvinceModel> provinces = new ArrayList<>();
    /**
     * The adapter is built over this list, so rows change only by editing it in place and
     * notifying, never by assigning a new list.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleText;
    /** The province whose cities are listed; null while the provinces are listed. */
    private ProvinceModel currentProvince;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText = (TextView) findViewById(R.id.tv_province_title);
        String city = getIntent().getStringExtra("city");
        ((TextView) findViewById(R.id.tv_province_current))
                .setText(getString(R.string.province_current_city, city == null ? "" : city));
        findViewById(R.id.iv_province_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the override below, so the arrow also steps from cities back to
                // provinces before closing.
                onBackPressed();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_province_list);
        adapter = new ArrayAdapter<>(this, R.layout.item_area, R.id.tv_area_name, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows follow the list that filled names, in the same order; for example, tapping
                // row 2 of a city list posts getCityList().get(2)'s name.
                if (currentProvince == null) {
                    showCities(provinces.get(position));
                } else {
                    EventBus.getDefault().post(new CityEvent(currentProvince.getCityList().get(position).getName()));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // Any open or parse failure drops to the catch, leaving provinces as the empty list
            // from field init.
            InputStream input = getAssets().open(AREA_ASSET);
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            parser.parse(input, handler);
            input.close();
            provinces = handler.getProvinces();
        } catch (Exception e) {
            ToastUtils.show("城市列表读取失败");
        }
        // Runs in both outcomes, so the title is always set and the list shows the parsed
        // provinces or nothing.
        showProvinces();
    }

    private void showProvinces() {
        // Clearing the province makes the next tap choose a province again and lets back close the
        // page.
        currentProvince = null;
        titleText.setText(R.string.province_title);
        names.clear();
        for (ProvinceModel province : provinces) {
            names.add(province.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private void showCities(ProvinceModel province) {
        currentProvince = province;
        titleText.setText(province.getName());
        names.clear();
        for (CityModel city : province.getCityList()) {
            names.add(city.getName());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * From the city list, back returns to the provinces.
     */
    @Override
    public void onBackPressed() {
        if (currentProvince != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}
