/*
 * Lets the signed-in user view and edit a personal profile: name, sex, birth date, city,
 * organisation and a round avatar picture. onCreate queues message 0x1234 on the handler. That
 * message fetches the stored profile and fills the views and the fields xb, photo_path and
 * select_org_id. Row clicks open other activities or dialogs, and their results update the same
 * views and fields. The save button checks every field in order and, if all pass, queues 0x123,
 * which posts the form with an optional cropped avatar file. Avatar state is split between
 * photo_path, the server path, and touxiangpath, the locally saved crop, and the save request
 * differs by whether touxiangpath is set.
 */
package ttlq.juta.net.netjutattlq;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetPersonalXxBean;
import ttlq.juta.net.netjutattlq.bean.GetPersonalXxParam;
import ttlq.juta.net.netjutattlq.bean.PersonalxxParam;
import ttlq.juta.net.netjutattlq.cityselect.CityPickerDialog;
import ttlq.juta.net.netjutattlq.utils.Base64Tool;
import ttlq.juta.net.netjutattlq.utils.GetImageUtils;
import ttlq.juta.net.netjutattlq.utils.HelloWordModel;
import ttlq.juta.net.netjutattlq.utils.ImageLoader;
import ttlq.juta.net.netjutattlq.utils.SelectWheelView;
import ttlq.juta.net.netjutattlq.utils.SystemDatas;
import ttlq.juta.net.netjutattlq.utils.ToastUtil;
import ttlq.juta.net.netjutattlq.utils.Tools;

@SuppressWarnings({"CanBeFinal", "ConstantConditions"})
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout pl_rela_xb, pl_rela_data, pl_rela_jg, pl_rela_address, pl_rela_pic;
    private EditText edt_name;
    private TextView txt_xb, txt_phone, txt_date, txt_jg, txt_city;
    private Button but;
    private LinearLayout personalcenter_backl;
    private ImageView personalcenter_img;
    private SharedPreferences sp;
    private CityPickerDialog cityPickerDialog;
    // Organisation ids that newDialog reads by the wheel's selected index, in step with the names
    // array it shows.
    private String[] org_id;
    private LinearLayout main;
    // Sex code sent on save: 1 for 男 and 2 for 女. It starts at 1 and is overwritten by the profile
    // load and by the XbActivity result.
    private int xb = 1;
    // Organisation id sent on save. It is set from the loaded profile, the XxjgSelectActivity
    // result or newDialog, and stays null when none of those supply one.
    private String select_org_id;
    // Picture path returned by the server. Starting it as an empty string lets the save-button
    // check treat "nothing loaded and nothing cropped" as a missing avatar.
    private String photo_path = "";
    // Local path of the cropped avatar. It is null until a crop is saved, and whether it is null
    // decides which of the two save requests 0x123 builds.
    private String touxiangpath;
    // Runs both network calls by message code: 0x1234 loads the profile and 0x123 saves it.
    // Retrofit delivers enqueue callbacks on the Android main thread, so the callbacks below can
    // touch views directly.
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0x1234:    //个人信息
                    // The request parameter is serialised with toString and Base64-encoded. It is
                    // appended to the getPersonalXx service URL, followed by what SystemDatas.data
                    // builds from the stored user id, token and the current time in milliseconds.
                    GetPersonalXxParam param2 = new GetPersonalXxParam();
                    param2.setMobiletype("1");
                    param2.setTid(sp.getString("user_id", null));
                    String enparam2 = Base64Tool.encodedStr(param2.toString());
                    HelloWordModel.getInstance(PersonalCenterActivity.this).getPersonalXx(SystemDatas.GetService_URL("getPersonalXx") + enparam2 + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + "")).enqueue(new retrofit2.Callback<GetPersonalXxBean>() {
                        @Override
                        public void onResponse(Call<GetPersonalXxBean> call, Response<GetPersonalXxBean> response) {
                            try {
                                // Success is judged only by the msg text "成功". Otherwise a ret of
                                // "10003" hands off to Tools.LoginOutActivity. Any exception in
                                // this block, such as a null body or an empty data list, is
                                // swallowed, and the views keep their layout text.
                                if (response.body().getMsg().equals("成功")) {
                                    // Kept so that the save check accepts an existing avatar and
                                    // the no-new-photo save sends this path back unchanged.
                                    photo_path = response.body().getData().get(0).getPicpath().toString();
                                    // Glide decodes the picture as a center-cropped bitmap. The
                                    // overridden setResource then wraps it in a circular
                                    // RoundedBitmapDrawable instead of setting it square.
                                    Glide.with(PersonalCenterActivity.this).load(response.body().getData().get(0).getPicpath().toString()).asBitmap().centerCrop().into(new BitmapImageViewTarget(personalcenter_img) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(PersonalCenterActivity.this.getResources(), resource);
                                            //把一个bitmap转换为一个drawable
                                            circularBitmapDrawable.setCircular(true);
                                            personalcenter_img.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                                    edt_name.setText(response.body().getData().get(0).getName());
                                    edt_name.setTextColor(getResources().getColor(R.color.colorFont2));
                                    // A server sex of 1 shows 男, and every other value shows 女;
                                    // xb follows it, so an unchanged sex is saved as loaded.
                                    xb = response.body().getData().get(0).getSex() == 1 ? 1 : 2;
                                    if (response.body().getData().get(0).getSex() == 1) {
                                        txt_xb.setText("男");
                                        txt_xb.setTextColor(getResources().getColor(R.color.colorFont2));
                                    } else {
                                        txt_xb.setText("女");
                                        txt_xb.setTextColor(getResources().getColor(R.color.colorFont2));
                                    }
                                    // A null or empty birth date leaves the prompt text. Because
                                    // it contains "请选择", the save check rejects the form until a
                                    // date is picked.
                                    if (response.body().getData().get(0).getBirthdate() == null || response.body().getData().get(0).getBirthdate().equals("")) {
                                        txt_date.setText("请选择出生日期");
                                    } else {
                                        txt_date.setText(response.body().getData().get(0).getBirthdate());
                                    }
                                    txt_date.setTextColor(getResources().getColor(R.color.colorFont2));
                                    // The city prompt is shown in colorFont4, while a loaded city
                                    // uses colorFont2. The prompt again contains "请选择", which
                                    // blocks saving.
                                    if (response.body().getData().get(0).getCity() == null || response.body().getData().get(0).getCity().equals("")) {
                                        txt_city.setText("请选择地址");
                                        txt_city.setTextColor(getResources().getColor(R.color.colorFont4));
                                    } else {
                                        txt_city.setText(response.body().getData().get(0).getCity().toString());
                                        txt_city.setTextColor(getResources().getColor(R.color.colorFont2));
                                    }
                                    // The organisation name and id are filled only when getOrg is
                                    // non-null. Otherwise txt_jg keeps its layout text and
                                    // select_org_id stays as it was.
                                    if (response.body().getData().get(0).getOrg() != null) {
                                        txt_jg.setText(response.body().getData().get(0).getOrgname().toString());
                                        select_org_id = response.body().getData().get(0).getOrg().toString();
                                        txt_jg.setTextColor(getResources().getColor(R.color.colorFont2));
                                    }
                                } else if (response.body().getRet().equals("10003")) {
                                    Tools.LoginOutActivity(PersonalCenterActivity.this);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(Call<GetPersonalXxBean> call, Throwable t) {

                        }
                    });
                    break;
                case 0x123:    //个人资料编辑
                    // touxiangpath is set only by a successful crop in onActivityResult. In that
                    // case the saved file is attached as the form part "uploadData", declared as
                    // image/png.
                    if (touxiangpath != null) {
                        MultipartBody.Builder mbody = new MultipartBody.Builder();
                        File file = new File(touxiangpath); //获取文件路径
                        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                        mbody.addFormDataPart("uploadData", file.getName(), body);
                        mbody.setType(MultipartBody.FORM);
                        MultipartBody requestBody = mbody.build();
                        //添加参数
                        PersonalxxParam param3 = new PersonalxxParam();
                        param3.setUsertype("0");
                        param3.setOrg(select_org_id);
                        param3.setCity(txt_city.getText().toString().trim());
                        param3.setMobile(txt_phone.getText().toString().trim());
                        param3.setMobiletype("1");
                        param3.setName(edt_name.getText().toString().trim());
                        param3.setSex(xb + "");
                        param3.setStrength("123");
                        param3.setBirthdate(txt_date.getText().toString().trim());
                        param3.setTid(sp.getString("user_id", null));
                        // With a new file uploaded, any loaded picture path of three or more
                        // characters is blanked. The request then carries the file instead of the
                        // old server path. Shorter values pass through unchanged.
                        if (photo_path.length() >= 3) {
                            photo_path = "";
                        }
                        param3.setPicpath(photo_path);
                        String enparam3 = Base64Tool.encodedStr(param3.toString());
                        // The encoded parameters go in the insertGrxx URL with the same user id,
                        // token and timestamp suffix as the load. The multipart body carries the
                        // picture.
                        Call<FbkcBean> call = HelloWordModel.getInstance(PersonalCenterActivity.this).insertGrxx(SystemDatas.GetService_URL("insertGrxx") + enparam3 + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), requestBody);
                        call.enqueue(new retrofit2.Callback<FbkcBean>() {
                            @Override
                            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                try {
                                    // On success a toast is shown and the activity finishes. A ret
                                    // of "10003" logs the user out, any other reply shows "编辑失败!",
                                    // and network failure is silent.
                                    if (response.body().getMsg().equals("成功")) {
                                        Toast.makeText(PersonalCenterActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(PersonalCenterActivity.this);
                                    } else {
                                        Toast.makeText(PersonalCenterActivity.this, "编辑失败!", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<FbkcBean> call, Throwable t) {
                            }
                        });
                    } else {
                        // With no new avatar, an empty part named "uploadData0" with an empty file
                        // name is added. OkHttp's MultipartBody.Builder.build throws when no part
                        // has been added, so the body still needs one.
                        MultipartBody.Builder mbody = new MultipartBody.Builder();
                        RequestBody body = RequestBody.create(null, "");
                        mbody.addFormDataPart("uploadData0", "", body);
                        mbody.setType(MultipartBody.FORM);
                        MultipartBody requestBody = mbody.build();
                        //添加参数
                        PersonalxxParam param3 = new PersonalxxParam();
                        param3.setUsertype("0");
                        param3.setOrg(select_org_id);
                        param3.setCity(txt_city.getText().toString().trim());
                        param3.setMobile(txt_phone.getText().toString().trim());
                        param3.setMobiletype("1");
                        param3.setName(edt_name.getText().toString().trim());
                        param3.setSex(xb + "");
                        param3.setStrength("123");
                        param3.setTid(sp.getString("user_id", null));
                        // photo_path is sent exactly as the profile load set it, so the existing
                        // server picture is kept.
                        param3.setPicpath(photo_path);
                        param3.setBirthdate(txt_date.getText().toString().trim());
                        String enparam3 = Base64Tool.encodedStr(param3.toString());
                        Call<FbkcBean> call = HelloWordModel.getInstance(PersonalCenterActivity.this).insertGrxx(SystemDatas.GetService_URL("insertGrxx") + enparam3 + SystemDatas.data(sp.getString("user_id", null), sp.getString("user_token", null), System.currentTimeMillis() + ""), requestBody);
                        call.enqueue(new retrofit2.Callback<FbkcBean>() {
                            @Override
                            public void onResponse(Call<FbkcBean> call, Response<FbkcBean> response) {
                                try {
                                    // Handles the reply the same way as the upload branch: toast
                                    // and finish on "成功", logout on "10003", otherwise a failure
                                    // toast.
                                    if (response.body().getMsg().equals("成功")) {
                                        Toast.makeText(PersonalCenterActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else if (response.body().getRet().equals("10003")) {
                                        Tools.LoginOutActivity(PersonalCenterActivity.this);
                                    } else {
                                        Toast.makeText(PersonalCenterActivity.this, "编辑失败!", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<FbkcBean> call, Throwable t) {
                            }
                        });
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcenter);
        // Registers this activity with the application object before any views are used.
        TtlqApplication.getmInstance().onActivityCreate(this);
        // The "JuTa" preferences supply user_id, user_token and user_mobile for every request
        // built on this screen.
        sp = this.getSharedPreferences("JuTa", MODE_PRIVATE);
        main = (LinearLayout) this.findViewById(R.id.main);
        pl_rela_jg = (RelativeLayout) this.findViewById(R.id.pl_rela_jg);
        personalcenter_backl = (LinearLayout) this.findViewById(R.id.personalcenter_backl);
        pl_rela_address = (RelativeLayout) this.findViewById(R.id.pl_rela_address);
        personalcenter_img = (ImageView) this.findViewById(R.id.personalcenter_img);
        pl_rela_xb = (RelativeLayout) this.findViewById(R.id.pl_rela_xb);
        pl_rela_data = (RelativeLayout) this.findViewById(R.id.pl_rela_data);
        txt_xb = (TextView) this.findViewById(R.id.txt_xb);
        txt_phone = (TextView) this.findViewById(R.id.txt_phone);
        pl_rela_pic = (RelativeLayout) this.findViewById(R.id.pl_rela_pic);
        edt_name = (EditText) this.findViewById(R.id.edt_name);
        txt_jg = (TextView) this.findViewById(R.id.txt_jg);
        but = (Button) this.findViewById(R.id.but);
        txt_date = (TextView) this.findViewById(R.id.txt_date);
        txt_city = (TextView) this.findViewById(R.id.txt_city);
        pl_rela_jg.setOnClickListener(this);
        pl_rela_data.setOnClickListener(this);
        pl_rela_address.setOnClickListener(this);
        pl_rela_xb.setOnClickListener(this);
        but.setOnClickListener(this);
        pl_rela_pic.setOnClickListener(this);
        personalcenter_backl.setOnClickListener(this);


        //个人手机号
        txt_phone.setText(sp.getString("user_mobile", null));

        //获取个人信息
        handler.sendEmptyMessage(0x1234);//个人信息


    }

    /**
     * 在onResume中加载头像，而不是onCreate中
     */
    @Override
    protected void onResume() {
        // Runs after onCreate and again whenever the user returns from the sex, organisation or
        // picture screens. The server picture, loaded asynchronously by the 0x1234 fetch, replaces
        // this image when its response arrives.
        super.onResume();
        // Shows the locally stored avatar file if GetImageUtils reports one exists, otherwise the
        // default photo drawable, both drawn as circles by ImageLoader.
        if (GetImageUtils.isFileExist()) {
            ImageLoader.getInstance().displayCricleImage(this, GetImageUtils.getPicFile(), personalcenter_img);
        } else {
            ImageLoader.getInstance().displayCricleImage(this, R.drawable.photo, personalcenter_img);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Result from XbActivity. The extra "xb" is "0" for 男, which sets the field to 1; any
            // other value sets 女 and 2. A null intent, such as after pressing back, throws here
            // and is ignored.
            case 1:
                try {
                    // The local xb shadows the field, so the sex code is written through this.xb.
                    String xb = intent.getExtras().getString("xb");
                    if (xb != null) {
                        if (xb.equals("0")) {
                            txt_xb.setText("男");
                            this.xb = 1;
                        } else {
                            txt_xb.setText("女");
                            this.xb = 2;
                        }
                        txt_xb.setTextColor(getResources().getColor(R.color.colorFont2));
                    }
                } catch (Exception e) {

                }
                break;
            // Result from XxjgSelectActivity. The name and id are applied together only when a
            // name came back, keeping txt_jg and select_org_id in step.
            case 123:
                try {
                    String selectjgname = intent.getExtras().getString("selectjgname");
                    String selectjgid = intent.getExtras().getString("selectjgid");
                    if (selectjgname != null) {
                        txt_jg.setText(selectjgname);
                        select_org_id = selectjgid;
                    }
                } catch (Exception e) {

                }
                break;
            // A picked gallery image is not used directly; it is sent to the crop step, whose
            // result arrives as REQUEST_CROP.
            case GetImageUtils.REQUEST_GALLERY://本地选取相册图片
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {
                    Uri chooseuri = intent.getData();
                    GetImageUtils.startPhotoZoom(PersonalCenterActivity.this, chooseuri);
                }
                break;
            case GetImageUtils.REQUEST_CAMERA://拍照获取图片
                // On cancel, the image URI prepared for the camera is deleted so no empty entry is
                // left. Otherwise that photo is passed to the crop step.
                if (resultCode == RESULT_CANCELED) {
                    GetImageUtils.deleteImageUri(PersonalCenterActivity.this, GetImageUtils.imageUriFromCamera);
                } else {
                    GetImageUtils.startPhotoZoom(PersonalCenterActivity.this, GetImageUtils.imageUriFromCamera);
                }
                break;
            case GetImageUtils.REQUEST_CROP://裁剪后的图片
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {
                    // The cropped bitmap comes back in the "data" extra. It is clipped to a
                    // circle, its transparent corners are filled white, and it is saved as
                    // touxiang.jpg. The returned path enables the file-upload branch of 0x123.
                    Bundle extras = intent.getExtras();
                    if (extras != null) {// 制成圆形头像
                        Bitmap photo = extras.getParcelable("data");
                        try {// 保存到本地
                            touxiangpath = GetImageUtils.saveFile(PersonalCenterActivity.this, getBitmapByBg(toRoundBitmap(photo), Color.WHITE), "touxiang.jpg");
                            // A null path leaves touxiangpath null, so saving falls back to the
                            // loaded picture or is refused by the avatar check.
                            if (touxiangpath == null) {
                                ToastUtil.show(this, "上传失败，请重新上传");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

    }

    /**
     * 获取圆形图片方法
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Crops the centre square of the shorter side and masks it to a circle. For 200x100,
        // roundPx is 50, clip is 50, the source rect spans x 50 to 150, and the output is 100x100.
        // Halving uses integer division, so an odd side of 101 gives a radius of 50.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dstLeft, dstTop, dstRight, dstBottom;
        // For a portrait or square bitmap the top square is taken, since top is 0 and bottom
        // equals width, rather than the vertical centre.
        if (width <= height) {
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dstLeft = 0;
            dstTop = 0;
            dstRight = width;
            dstBottom = width;
        } else {
            roundPx = height / 2;
            // (width - height) / 2 is integer division. For 201x100, clip is 50 and the source
            // rect spans 50 to 151: 101 pixels scaled into the 100-pixel output.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dstLeft = 0;
            dstTop = 0;
            dstRight = height;
            dstBottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dstLeft, (int) dstTop, (int) dstRight,
                (int) dstBottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // The canvas starts fully transparent, so everything outside the circle drawn next stays
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, clipping the photo to
        // it.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(
                android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    // Fills a new bitmap of the same size with bgColor, then draws the original on top. The round
    // avatar's transparent corners therefore become that colour before it is saved. The copy uses
    // ARGB_4444.
    private Bitmap getBitmapByBg(Bitmap orginBitmap, int bgColor) {
        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(),
                orginBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(orginBitmap, 0, 0, new Paint());
        return bitmap;
    }

    // list holds year, month and day; each is passed to the picker one less than stored. The
    // maximums come from today's date, so later dates cannot be chosen. The row rl, disabled by
    // the caller, is enabled again on either pick or cancel.
    private void showDateDialog(final List<Integer> list, final TextView tv, final RelativeLayout rl) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] ymd) {
                // Formats the pick as year/month/day with two-digit month and day; for example
                // {1990, 3, 7} becomes "1990/03/07".
                tv.setText(ymd[0] + "/" + ((ymd[1] > 9) ? ymd[1] : ("0" + ymd[1])) + "/" + ((ymd[2] > 9) ? ymd[2] : ("0" + ymd[2])));
                tv.setTextColor(PersonalCenterActivity.this.getResources().getColor(R.color.colorFont2));
                rl.setClickable(true);
                rl.setEnabled(true);
            }

            @Override
            public void onCancel() {
                rl.setClickable(true);
                rl.setEnabled(true);
            }
        })
                .setSelectYear(list.get(0) - 1)
                .setSelectMonth(list.get(1) - 1)
                .setSelectDay(list.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pl_rela_xb:
                // The result comes back in onActivityResult under request code 1.
                Intent intent = new Intent(PersonalCenterActivity.this, XbActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.pl_rela_jg:
                Intent orgIntent = new Intent(PersonalCenterActivity.this, XxjgSelectActivity.class);
                // While txt_jg still shows its prompt, empty name and id are passed so the
                // selector starts with nothing chosen. Otherwise the current choice is passed in.
                if (txt_jg.getText().toString().trim().contains("请选择")) {
                    orgIntent.putExtra("orgname", "");
                    orgIntent.putExtra("orgid", "");
                } else {
                    orgIntent.putExtra("orgname", txt_jg.getText().toString().trim());
                    orgIntent.putExtra("orgid", select_org_id);
                }
                startActivityForResult(orgIntent, 123);
                break;
            case R.id.pl_rela_data:
                //时间选择器 日期选择器
                pl_rela_data.setClickable(false);
                pl_rela_data.setEnabled(false);
                // Builds a year-month-day string for today. Calendar.MONTH counts from zero, so
                // one is added before DateUtil parses it.
                showDateDialog(DateUtil.getDateForString(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), txt_date, pl_rela_data);
                break;
            case R.id.personalcenter_backl:
                finish();
                break;
            case R.id.pl_rela_address:
                // Disabled for the same reason as the date row, and enabled again in both
                // callbacks below.
                pl_rela_address.setEnabled(false);
                pl_rela_address.setClickable(false);
                cityPickerDialog = new CityPickerDialog(this);
                cityPickerDialog.setCallback(new CityPickerDialog.OnClickCallback() {
                    @Override
                    public void onCancel() {
                        pl_rela_address.setEnabled(true);
                        pl_rela_address.setClickable(true);
                    }

                    @Override
                    public void onSure(String provinceName, String cityName, String countyName, String townName) {
                        // The city text is province, city and county joined with hyphens; townName
                        // is not used.
                        txt_city.setText(provinceName + "-" + cityName + "-" + countyName);
                        txt_city.setTextColor(getResources().getColor(R.color.colorFont2));
                        pl_rela_address.setEnabled(true);
                        pl_rela_address.setClickable(true);
                    }
                });
                cityPickerDialog.show();
                break;
            case R.id.pl_rela_pic:
                // The chosen image comes back through onActivityResult, via crop, to the saved
                // touxiangpath.
                GetImageUtils.showImagePickDialog(this, personalcenter_img);
                break;
            case R.id.but:
                // An avatar counts as present if either a new crop was saved or the profile load
                // returned a picture path.
                if (touxiangpath == null && photo_path.equals("")) {
                    ToastUtil.show(this, "请选择头像照片!");
                } else {
                    if (edt_name.getText().toString().trim() == null | edt_name.getText().toString().trim().equals("")) {
                        ToastUtil.show(this, "请输入真实姓名!");
                    } else {
                        // Each remaining check looks for the "请选择" prefix of a prompt text. Only
                        // the first failing field shows a toast. 0x123 is queued only when all
                        // checks pass.
                        if (txt_xb.getText().toString().contains("请选择")) {
                            ToastUtil.show(this, "请选择性别!");
                        } else {
                            if (txt_date.getText().toString().contains("请选择")) {
                                ToastUtil.show(this, "请选择出生日期!");
                            } else {
                                if (txt_city.getText().toString().contains("请选择")) {
                                    ToastUtil.show(this, "请选择地址!");
                                } else {
                                    if (txt_jg.getText().toString().contains("请选择")) {
                                        ToastUtil.show(this, "请选机构!");
                                    } else {
                                        handler.sendEmptyMessage(0x123);//个人资料编辑
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    //机构选择
    private void newDialog(final String[] strings, final TextView textView) {
        // Bottom-sheet wheel for choosing from strings. org_id is read at the same index, so the
        // two arrays must line up.
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.select_wheel_view, null);
        SelectWheelView wv = (SelectWheelView) inflate.findViewById(R.id.wheel_view_wv);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView enter = (TextView) inflate.findViewById(R.id.enter);
        // The wheel shows two items of offset around the selection and starts at index 1.
        wv.setOffset(2);
        wv.setItems(Arrays.asList(strings));
        wv.setSeletion(1);
        wv.setOnSelectWheelViewListener(new SelectWheelView.OnSelectWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });


//        将布局设置给Dialog
        dialog.setContentView(inflate);
        //设置Dialog从窗体底部弹出
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();//显示对话框


        //对控件设置点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //取消
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定 editText赋值
                dialog.dismiss();
                // Any exception here, such as an out-of-range index, falls back to the first id
                // and the first name.
                try {
                    select_org_id = org_id[wv.getSeletedIndex()];
                    textView.setText(wv.getSeletedItem());
                    textView.setTextColor(getResources().getColor(R.color.colorFont2));
                } catch (Exception e) {
                    select_org_id = org_id[0];
                    textView.setText(strings[0]);
                    textView.setTextColor(getResources().getColor(R.color.colorFont2));
                }
            }
        });
    }
}
