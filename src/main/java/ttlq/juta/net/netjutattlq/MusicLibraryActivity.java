/*
 * Loads the album grid once on create, and sends a search request for each change of the search
 * text that is not blank after trimming. Both requests Base64-encode a parameter object into the
 * URL, between the service path from SystemDatas.GetService_URL and the tail that SystemDatas.data
 * builds from the user id, token and current time. A blank box shows the grid again at once. A
 * search reply swaps the grid for the result list only if it still matches the box.
 */
package ttlq.juta.net.netjutattlq;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.GetSearchYpBean;
import ttlq.juta.net.netjutattlq.bean.GetSearchYpParam;
import ttlq.juta.net.netjutattlq.bean.GetYpListBean;
import ttlq.juta.net.netjutattlq.bean.MsgParam;
import ttlq.juta.net.netjutattlq.model.MusicLibraryAdapter;
import ttlq.juta.net.netjutattlq.model.MusicLibrarySearchAdapter;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.Tools;

/**
 * 乐谱曲库: the score albums in a grid, and a search box whose results replace the grid while it
 * holds text. The adapters open MusicDetailsActivity for a tapped album.
 */
public class MusicLibraryActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ptgroup_back_linear;
    private EditText edit;
    private GridView gv;
    private ListView lv2;
    private SharedPreferences sp;
    private MusicLibraryAdapter musicLibraryAdapter;
    private MusicLibrarySearchAdapter musicLibrarySearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_library);
        sp = getSharedPreferences("JuTa", MODE_PRIVATE);
        ptgroup_back_linear = (LinearLayout) findViewById(R.id.ptgroup_back_linear);
        edit = (EditText) findViewById(R.id.edit);
        gv = (GridView) findViewById(R.id.gv);
        lv2 = (ListView) findViewById(R.id.lv2);
        ptgroup_back_linear.setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text, such as "   " left after deleting a word, needs no request: the grid
                // returns and the last results stay in the hidden list.
                if (s.toString().trim().equals("")) {
                    gv.setVisibility(View.VISIBLE);
                    lv2.setVisibility(View.GONE);
                } else {
                    // Each keystroke with text sends its own request, so typing "ab" sends "a" and
                    // then "ab", and the replies may come back in either order.
                    search(s.toString().trim());
                }
            }
        });
        loadAlbums();
    }

    private void loadAlbums() {
        // The request names the caller by mobiletype "1" and tid, the stored user_id.
        MsgParam param = new MsgParam();
        param.setMobiletype("1");
        param.setTid(sp.getString("user_id", null));
        String str = Base64Tool.encodedStr(param.toString());
        HelloWordModel.getInstance(this).getYpList(SystemDatas.GetService_URL("getYpList") + str + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<GetYpListBean>() {
            @Override
            public void onResponse(Call<GetYpListBean> call, Response<GetYpListBean> response) {
                try {
                    // Only msg "成功" fills the grid, with a new adapter each time. A ret of "10003"
                    // hands over to Tools.LoginOutActivity, and any other reply leaves the grid as
                    // it was.
                    if (response.body().getMsg().equals("成功")) {
                        musicLibraryAdapter = new MusicLibraryAdapter(response.body().getData(), MusicLibraryActivity.this);
                        gv.setAdapter(musicLibraryAdapter);
                        musicLibraryAdapter.notifyDataSetChanged();
                    } else if (response.body().getRet().equals("10003")) {
                        Tools.LoginOutActivity(MusicLibraryActivity.this);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<GetYpListBean> call, Throwable t) {

            }
        });
    }

    /**
     * name is the trimmed text at the time of the keystroke, and it is compared with the box again
     * when the reply arrives.
     */
    private void search(final String name) {
        GetSearchYpParam param = new GetSearchYpParam();
        param.setMobiletype("1");
        param.setName(name);
        String str = Base64Tool.encodedStr(param.toString());
        HelloWordModel.getInstance(this).getSearchYp(SystemDatas.GetService_URL("getSearchYp") + str + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new Callback<GetSearchYpBean>() {
            @Override
            public void onResponse(Call<GetSearchYpBean> call, Response<GetSearchYpBean> response) {
                try {
                    // A reply to an older keystroke is dropped once the box holds other text.
                    if (!name.equals(edit.getText().toString().trim())) {
                        return;
                    }
                    // Only a matching success swaps the views. An error reply for the current text
                    // leaves whichever view was shown, so the grid can stay visible with text in
                    // the box.
                    if (response.body().getMsg().equals("成功")) {
                        musicLibrarySearchAdapter = new MusicLibrarySearchAdapter(response.body().getData(), MusicLibraryActivity.this);
                        lv2.setAdapter(musicLibrarySearchAdapter);
                        musicLibrarySearchAdapter.notifyDataSetChanged();
                        gv.setVisibility(View.GONE);
                        lv2.setVisibility(View.VISIBLE);
                    } else if (response.body().getRet().equals("10003")) {
                        Tools.LoginOutActivity(MusicLibraryActivity.this);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<GetSearchYpBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptgroup_back_linear:
                finish();
                break;
        }
    }
}
