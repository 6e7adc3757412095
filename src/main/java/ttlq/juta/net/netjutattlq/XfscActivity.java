/*
 * Screen with a back action and a link that opens the 兑回记录 screen, DhjlActivity.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ttlq.juta.net.netjutattlq.model.XfscAdapter;

public class XfscActivity extends BaseActivity implements View.OnClickListener  {
	private TextView txt_dhjl;// 兑回记录
	private XfscAdapter xfscAdapter;
	private LinearLayout ptgroup_back_linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xfsc);
		TtlqApplication.getmInstance().onActivityCreate(this);
		initViews();
	}

	private void initViews() {
		txt_dhjl = (TextView) findViewById(R.id.txt_dhjl);
		ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
		ptgroup_back_linear.setOnClickListener(this);
		txt_dhjl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back simply finishes; no result is set for a caller.
		case R.id.ptgroup_back_linear://返回
			finish();
			break;
		case R.id.txt_dhjl://兑回记录
			
			Intent intent = new Intent(XfscActivity.this, DhjlActivity.class);
			// The record screen gets an empty "id" extra, and this activity is not finished, so
			// back from there returns here.
			intent.putExtra("id", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
