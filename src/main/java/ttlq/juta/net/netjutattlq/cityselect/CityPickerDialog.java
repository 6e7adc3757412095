/*
 * Shows a bottom sheet with three linked lists (province, city and county) built from a JSON array
 * read once in the constructor. Picking a province refills the city list and picks its first city.
 * Picking a city refills the county list and checks its first county. The only selection state is
 * each ListView's own checked position: selectCity reads the province from provinceLv, and the
 * sure button reads all three. Row highlighting is worked out in getView, so every selection
 * change is followed by notifyDataSetChanged.
 */
package ttlq.juta.net.netjutattlq.cityselect;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ttlq.juta.net.netjutattlq.R;

/**
 * 省、市、区三列选择，数据来自 res/raw/city_picker_dialog_data.json。
 * 确定时回调 onSure(省, 市, 区, "")；取消或返回键回调 onCancel()。
 */
public class CityPickerDialog extends Dialog {

    public interface OnClickCallback {
        void onCancel();

        void onSure(String provinceName, String cityName, String countyName, String townName);
    }

    private OnClickCallback callback;
    /**
     * Parsed data: each province object has a "name" and a "city" array; each city has a "name"
     * and an "area" array of plain county strings.
     */
    private JSONArray provinces;
    private ListView provinceLv, cityLv, countyLv;
    /**
     * Backing lists of the city and county adapters; they are cleared and refilled in place and
     * never replaced, because the adapters hold these same list objects.
     */
    private List<String> cityNames = new ArrayList<>();
    private List<String> countyNames = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter, countyAdapter;

    public CityPickerDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // Loaded before any view is bound, since the province names below come from it; a read or
        // parse failure surfaces here as a RuntimeException.
        provinces = loadData(context);
        View view = LayoutInflater.from(context).inflate(R.layout.city_picker_dialog, null);
        provinceLv = (ListView) view.findViewById(R.id.city_picker_province);
        cityLv = (ListView) view.findViewById(R.id.city_picker_city);
        countyLv = (ListView) view.findViewById(R.id.city_picker_county);

        List<String> provinceNames = new ArrayList<>();
        for (int i = 0; i < provinces.length(); i++) {
            provinceNames.add(provinces.optJSONObject(i).optString("name"));
        }
        // The province adapter is not kept in a field; selectProvince reaches it through
        // provinceLv.getAdapter().
        provinceLv.setAdapter(adapter(context, provinceLv, provinceNames));
        cityAdapter = adapter(context, cityLv, cityNames);
        cityLv.setAdapter(cityAdapter);
        countyAdapter = adapter(context, countyLv, countyNames);
        countyLv.setAdapter(countyAdapter);

        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectProvince(position);
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectCity(position);
            }
        });
        countyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only repaints the county rows so the highlight follows the clicked row; the
                // county choice is read only when sure is pressed.
                countyAdapter.notifyDataSetChanged();
            }
        });
        // Starts on the first province, its first city and its first county, which needs the data
        // to hold at least one province with at least one city.
        selectProvince(0);

        view.findViewById(R.id.city_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        view.findViewById(R.id.city_picker_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the OnCancelListener, so onCancel is reported only on the
                // cancel button or back key, never after onSure.
                dismiss();
                if (callback != null) {
                    callback.onSure(checked(provinceLv), checked(cityLv), checked(countyLv), "");
                }
            }
        });
        // Runs on cancel(), which both the cancel button and the back key lead to.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        setContentView(view);
        // Pins the sheet to the bottom of the screen, full width and as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Checks the province, rebuilds cityNames from its "city" array, then cascades to
     * selectCity(0); clicking position 2, for example, shows that province's cities and the
     * counties of its first city.
     */
    private void selectProvince(int position) {
        provinceLv.setItemChecked(position, true);
        ((ArrayAdapter<?>) provinceLv.getAdapter()).notifyDataSetChanged();
        JSONArray cities = provinces.optJSONObject(position).optJSONArray("city");
        cityNames.clear();
        for (int i = 0; i < cities.length(); i++) {
            cityNames.add(cities.optJSONObject(i).optString("name"));
        }
        cityAdapter.notifyDataSetChanged();
        selectCity(0);
    }

    /**
     * Must run after the province row is checked, since it finds the province through
     * provinceLv.getCheckedItemPosition() and takes city number position inside it.
     */
    private void selectCity(int position) {
        cityLv.setItemChecked(position, true);
        cityAdapter.notifyDataSetChanged();
        JSONObject province = provinces.optJSONObject(provinceLv.getCheckedItemPosition());
        JSONArray areas = province.optJSONArray("city").optJSONObject(position).optJSONArray("area");
        countyNames.clear();
        for (int i = 0; i < areas.length(); i++) {
            // Areas are plain strings, unlike provinces and cities, which are objects with a
            // "name".
            countyNames.add(areas.optString(i));
        }
        // The county choice resets to the first row whenever the city changes.
        countyLv.setItemChecked(0, true);
        countyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the label of the checked row, read back through the adapter; it relies on the
     * setItemChecked calls made in selectProvince and selectCity.
     */
    private static String checked(ListView lv) {
        return (String) lv.getItemAtPosition(lv.getCheckedItemPosition());
    }

    // 选中行用浅灰底
    private static ArrayAdapter<String> adapter(Context context, final ListView lv, List<String> names) {
        return new ArrayAdapter<String>(context, R.layout.city_picker_dialog_item, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                v.setBackgroundColor(lv.getCheckedItemPosition() == position ? 0xFFEEEEEE : 0xFFFFFFFF);
                return v;
            }
        };
    }

    /**
     * Reads the whole raw resource into memory in 4096-byte chunks, decodes it as UTF-8 and parses
     * it as a JSON array; any IO or JSON exception is rethrown unchecked.
     */
    private static JSONArray loadData(Context context) {
        try {
            InputStream in = context.getResources().openRawResource(R.raw.city_picker_dialog_data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream and may fill less than the buffer, so only
            // n bytes are written each pass.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
