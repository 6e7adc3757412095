/*
 * Fragment that inflates fragment1_xf once and returns the same root view each time onCreateView
 * runs; it also opens the JuTa preferences.
 */
package ttlq.juta.net.netjutattlq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ttlq.juta.net.netjutattlq.model.XfAdapter1;

//消费详情
public class Fragment1_xf extends Fragment {
    private View mRootView;
    ListView listView;
    XfAdapter1 xfAdapter1;
    private SharedPreferences sp;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached across view recreation, so the same view tree is reused when the fragment is
        // shown again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment1_xf, container, false);
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Fetched on each call; the fragment is attached during onCreateView, so getActivity()
        // returns its host.
        sp = getActivity().getSharedPreferences("JuTa",Context.MODE_PRIVATE);
        return mRootView;
    }

}
