/*
 * Shows a screen with two tab labels, txt_c and txt_j, and a back area. Tapping a label swaps the
 * text colours and rounded backgrounds so the tapped one looks selected, and the back area closes
 * the screen.
 */
package ttlq.juta.net.netjutattlq;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ttlq.juta.net.netjutattlq.model.CAdapter;
import ttlq.juta.net.netjutattlq.model.Jadapter;

public class CjActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ptgroup_back_linear;
    private ListView lv;
    private CAdapter cAdapter;
    private Jadapter jadapter;
    private TextView txt_c,txt_j;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cj);
        TtlqApplication.getmInstance().onActivityCreate(this);
        // initViews runs after setContentView because findViewById needs the inflated layout.
        initViews();
    }

    private void initViews() {
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        txt_c = (TextView) findViewById(R.id.txt_c);
        txt_j = (TextView) findViewById(R.id.txt_j);
        ptgroup_back_linear.setOnClickListener(this);
        txt_c.setOnClickListener(this);
        txt_j.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
            case R.id.txt_c:
                // txt_c is selected: white text on rounded31, while txt_j shows black on
                // rounded29.
                txt_c.setTextColor(getResources().getColor(R.color.white));
                txt_j.setTextColor(getResources().getColor(R.color.black));
                txt_c.setBackground(getResources().getDrawable(R.drawable.rounded31));
                txt_j.setBackground(getResources().getDrawable(R.drawable.rounded29));
                break;
            case R.id.txt_j:
                // txt_j is selected: txt_c takes black on rounded30, while txt_j takes white on
                // rounded32. Each label has its own selected and unselected drawable.
                txt_c.setTextColor(getResources().getColor(R.color.black));
                txt_j.setTextColor(getResources().getColor(R.color.white));
                txt_c.setBackground(getResources().getDrawable(R.drawable.rounded30));
                txt_j.setBackground(getResources().getDrawable(R.drawable.rounded32));
                break;
        }

    }
}
