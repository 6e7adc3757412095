/*
 * Fragment that inflates its layout once and keeps the root view across onCreateView calls,
 * detaching it from any previous parent before returning it. Each call rebinds six views and
 * routes their clicks to onClick, which starts GqkcActivity with type "gq" for rela1 and
 * XfscActivity for img2.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScFragment extends Fragment implements View.OnClickListener{
    private View mRootView;
    private ImageView img1,img2;
    private RelativeLayout rela1,rela2,rela3,rela4;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is inflated only on the first call, so later calls return the same view
        // tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_sc, container, false);
        }
        // A view can have only one parent, so the cached root is removed from its old container
        // before the framework attaches it again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        initViews();
        return mRootView;
    }

    private void initViews() {
        img1= (ImageView) mRootView.findViewById(R.id.img1);
        img2= (ImageView) mRootView.findViewById(R.id.img2);
        rela1= (RelativeLayout) mRootView.findViewById(R.id.rela1);
        rela2= (RelativeLayout) mRootView.findViewById(R.id.rela2);
        rela3= (RelativeLayout) mRootView.findViewById(R.id.rela3);
        rela4= (RelativeLayout) mRootView.findViewById(R.id.rela4);

        rela1.setOnClickListener(this);
        rela2.setOnClickListener(this);
        rela3.setOnClickListener(this);
        rela4.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
             switch (v.getId()){
                 case R.id.rela1:
                     Intent intent=new Intent(getActivity(),GqkcActivity.class);
                     // The "type" extra with value "gq" is passed to GqkcActivity.
                     intent.putExtra("type","gq");
                     startActivity(intent);
                     break;
                 case R.id.img1:

                     break;
                 case R.id.img2:
                     startActivity(new Intent(getActivity(),XfscActivity.class));
                     break;
             }

    }
}
