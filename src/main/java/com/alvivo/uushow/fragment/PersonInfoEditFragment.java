/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, age, district, signature,
 * hobbies and a bound phone number. loadNetworkData fetches the profile and fills the rows.
 * Nickname, age, signature and phone open separate pages that report back through
 * onActivityResult. Hobbies opens MyHobbyActivity. Photo source, sex and district appear as
 * ViewStub overlays inflated on first use. Sex, district and avatar are uploaded from here with
 * UURemoteApi.saveInfoItem; a reply with status 1 updates the row, the shared mUser and the copy
 * stored in UserController. The avatar takes three results in turn: camera or gallery, then the
 * system crop, then the upload.
 */
package com.alvivo.uushow.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragmentForNetwork;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.entity.TopLabelObject;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.MyHobbyActivity;
import com.alvivo.uushow.util.FileUtils;
import com.alvivo.uushow.util.ImageUtils;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.LoadDateHintView;
import com.alvivo.uushow.view.WheelView;
import com.alvivo.uushow.view.WheelViewForDistric;
import com.alvivo.uushow.view.WheelViewForDistric.OnWheelViewListener;
import com.alvivo.uushow.widget.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item types and the photo codes all land in the one onActivityResult switch, so every request
 * code must keep a distinct value.
 */
public class PersonInfoEditFragment extends BaseFragmentForNetwork implements OnClickListener {


    // 编辑条目类型，同时作为请求码
    public static final int NICK_NAME = 1;
    /**
     * Each of these is both the "type" given to the edit page and the request code matched in
     * onActivityResult; the phone clicks pass the literals 6 and 7, equal to PHONENUMBER and
     * PHONENUMBER_TWO.
     */
    public static final int AGE = 3;
    public static final int SIGNATURE = 5;
    public static final int PHONENUMBER = 6;
    public static final int PHONENUMBER_TWO = 7;
    // 页面控件
    private RelativeLayout mAvatarItem;
    /**
     * Row labels filled by loadPersonInfo and rewritten after a successful edit or save; an empty
     * server value leaves the layout's default text.
     */
    private TextView mSex, mAge, mDistrict, mSignature;
    private TextView mNickName;
    /**
     * Loaded from the server URL at start, and replaced with the cropped drawable after a
     * successful upload.
     */
    private CircleImageView mAvatar;
    // 性别选择View
    private ViewStub mSexSelectView;
    // 省市地区选择View
    private ViewStub mDistrictView;
    // 图片选择View
    private ViewStub mPhotoSelectView;
    /**
     * Phone row; its click does nothing unless the login type is 1.
     */
    private RelativeLayout rl_phoneNumber;
    // 保存省市列表
    private List<TopLabelObject> provinceTopLabels;
    // 当前User
    private User mUser;

    /**
     * Its visibility doubles as the record of whether a phone is bound: VISIBLE means none, GONE
     * means a number is shown in phonetext.
     */
    private Button gobinder;

    /**
     * Holds the bound number and is shown exactly when gobinder is hidden.
     */
    private LinearLayout phonetext;

    /**
     * Shows the bound number; its trimmed text is handed to the page opened for the
     * PHONENUMBER_TWO case.
     */
    private TextView tv_relation_nick_name;

    /************************* 图片选择回调 ****************************/
    // 跳转系统相机
    private static final int PHOTO_REQUEST_CAMERA = 11;
    // 跳转系统图片选择
    private static final int PHOTO_REQUEST_GALLERY = 12;
    // 跳转系统裁剪图片
    private static final int PHOTO_REQUEST_CUT = 13;
    // 图片的Uri
    private Uri photoUri;
    /**
     * Province and city ids used only to preselect the district wheels; set by loadPersonInfo,
     * zero before that, and left unchanged by saveDistrict.
     */
    private int cityID;

    private int provinceID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mUser is read once here, so every later request uses this object's id and every
        // successful save updates and persists this same object.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_person_info_edit, container, false);
        mUser = UserController.getInstance().getUserInfo();
        LogUtil.d("ACTIVITY", "PersonInfoEditFragment");
        return view;
    }

    @Override
    public void initView(View view) {
        // 控件初始化
        mAvatarItem = (RelativeLayout) view.findViewById(R.id.rlayout_item_avatar);
        rl_phoneNumber = (RelativeLayout) view.findViewById(R.id.rl_phoneNumber);
        mAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        mNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        mSex = (TextView) view.findViewById(R.id.tv_sex);
        mAge = (TextView) view.findViewById(R.id.tv_age);
        mDistrict = (TextView) view.findViewById(R.id.tv_district);
        mSignature = (TextView) view.findViewById(R.id.tv_signature);
        // mHintView is a field of the base class; it gets the layout's hint view here.
        mHintView = (LoadDateHintView) view.findViewById(R.id.hintView);
        gobinder = (Button) view.findViewById(R.id.gobinder);
        gobinder.setOnClickListener(this);
        phonetext = (LinearLayout) view.findViewById(R.id.phonetext);
        tv_relation_nick_name = (TextView) view.findViewById(R.id.tv_relation_nick_name);
        // 设置ITEM监听
        mAvatarItem.setOnClickListener(this);
        rl_phoneNumber.setOnClickListener(this);
        view.findViewById(R.id.llayout_item_nick_name).setOnClickListener(this);
        view.findViewById(R.id.llayout_item_sex).setOnClickListener(this);
        view.findViewById(R.id.llayout_item_age).setOnClickListener(this);
        view.findViewById(R.id.llayout_item_district).setOnClickListener(this);
        view.findViewById(R.id.llayout_item_signature).setOnClickListener(this);
        view.findViewById(R.id.llayout_item_hobby).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nickname, age and signature open the same edit page with their type and current text,
        // and reuse the type as request code so the reply reaches the matching case in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.rlayout_item_avatar:
                showPictureSelect();
                break;
            case R.id.llayout_item_nick_name: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", NICK_NAME);
                bundle.putString("content", mNickName.getText().toString());
                JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_EDIT_ITEM, bundle,
                        NICK_NAME);
                break;
            }
            case R.id.llayout_item_sex:
                showSexSelect();
                break;
            case R.id.llayout_item_age: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", AGE);
                bundle.putString("content", mAge.getText().toString());
                JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_EDIT_ITEM, bundle,
                        AGE);
                break;
            }
            case R.id.llayout_item_district:
                // The province and city list is fetched only while the cache is empty; a loaded
                // list is shown directly, and a failed parse leaves it null so the next tap
                // fetches again.
                if (provinceTopLabels == null)
                    loadDistrictDate();
                else
                    showDistrictSelect();
                break;
            case R.id.llayout_item_signature: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", SIGNATURE);
                bundle.putString("content", mSignature.getText().toString());
                JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_EDIT_ITEM, bundle,
                        SIGNATURE);
                break;
            }
            case R.id.llayout_item_hobby:
                startActivity(new Intent(getActivity(), MyHobbyActivity.class));
                break;
            case R.id.rl_phoneNumber:
                // For login type 1 the target depends on gobinder: with no bound number it opens
                // the same bind flow as the bind button; with a number it opens the flow for 7 and
                // passes the current number.
                if (UserController.getInstance().getUserInfo().getLoginType() == 1) {
                    if (gobinder.getVisibility() == View.VISIBLE) {
                        JumpUtil.showSimpleBackForResultNew(this, 6, 1, "");
                    } else if (gobinder.getVisibility() == View.GONE) {
                        JumpUtil.showSimpleBackForResultNew(this, 7, 0, tv_relation_nick_name.getText()
                                .toString().trim());
                    }
                }
                break;
            // Same jump as an unbound phone row, but without the login-type check.
            case R.id.gobinder:
                JumpUtil.showSimpleBackForResultNew(this, 6, 1, "");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Text edits apply only on RESULT_OK, while the phone cases ignore resultCode and act
        // whenever an Intent comes back.
        switch (requestCode) {
            case NICK_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    mNickName.setText(data.getStringExtra("content"));
                }

                break;
            case AGE:
                if (resultCode == Activity.RESULT_OK) {
                    mAge.setText(data.getStringExtra("content"));
                }
                break;
            case SIGNATURE:
                if (resultCode == Activity.RESULT_OK) {
                    mSignature.setText(data.getStringExtra("content"));
                }
                break;
            // A new number hides the bind button and shows the number, the same state
            // loadPersonInfo sets for a profile that has a phone.
            case PHONENUMBER:
                if (data != null) {
                    String phoneNumber = data.getStringExtra("phoneNumber");
                    // 值改变之后要做的事
                    gobinder.setVisibility(View.GONE);
                    phonetext.setVisibility(View.VISIBLE);
                    tv_relation_nick_name.setText(phoneNumber);
                }
                break;
            // Returned data here is taken as the number being removed: the bind button returns and
            // the text is cleared.
            case PHONENUMBER_TWO:
                if (data != null) {
                    // 值改变之后要做的事
                    gobinder.setVisibility(View.VISIBLE);
                    phonetext.setVisibility(View.GONE);
                    tv_relation_nick_name.setText("");
                }

                break;
            // EXTRA_OUTPUT was set, so the result Intent may be null or carry no Uri; both cases
            // fall back to photoUri, and a cancelled capture is skipped.
            case PHOTO_REQUEST_CAMERA:
                // get camera result
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            crop(uri);
                        } else if (photoUri != null) {
                            crop(photoUri);
                        }
                    }
                } else {
                    // 获取照片
                    if (photoUri != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            crop(photoUri);
                        }
                    }
                }
                break;
            // A picked image goes straight to crop; a cancelled pick returns no data and is
            // skipped.
            case PHOTO_REQUEST_GALLERY:
                // get sdCard result
                if (data != null) {
                    Uri uri = data.getData();
                    crop(uri);
                }
                break;
            // crop asked for return-data, so the bitmap comes back in the "data" extra; it is
            // saved to a file named after the current milliseconds and uploaded, and the drawable
            // is only shown if the upload succeeds.
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    try {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) {
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            File file = FileUtils.saveBitmap(bitmap, null, System.currentTimeMillis() + "",
                                    getActivity());
                            saveImage(file, drawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
        }
        // Hands the result on to the base fragment as well.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty; the profile is fetched by loadNetworkData.
     */
    @Override
    public void initData() {
    }

    /**
     * 创建图片名字和存储路径
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name is "uu_" plus the local time to the second plus ".jpg", under the album
        // directory from ImageUtils; new File only builds the path and creates nothing.
        String timeStamp = format.format(new Date());
        String imageFileName = "uu_" + timeStamp + ".jpg";
        File image = new File(ImageUtils.getAlbumDir(), imageFileName);
        return image;
    }

    /**
     * 保存的SD卡是否可用
     */
    private boolean hasSdcard() {
        // Only the camera path checks this, since it needs a writable output file; the gallery
        // path does not.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 展示图片选择
     */
    public void showPictureSelect() {
        // The ViewStub is looked up in the activity and inflated once; a non-null field means the
        // overlay and its listeners already exist, so later calls only make it visible.
        if (mPhotoSelectView == null) {
            mPhotoSelectView = (ViewStub) getActivity().findViewById(R.id.photo_select);
            View inflatedView = mPhotoSelectView.inflate();
            LinearLayout photo = (LinearLayout) inflatedView.findViewById(R.id.photo);
            LinearLayout picture = (LinearLayout) inflatedView.findViewById(R.id.picture);
            ImageView close = (ImageView) inflatedView.findViewById(R.id.close_window);
            RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);

            // The backdrop, the close icon and both options each hide the overlay.
            backarea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });

            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasSdcard()) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            File f = createImageFile();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                            // Stored before launch because the camera result may not carry the
                            // image Uri, and onActivityResult falls back to this field.
                            photoUri = Uri.fromFile(f);
                            startActivityForResult(takePictureIntent, PHOTO_REQUEST_CAMERA);
                        } catch (IOException e) {
                            // If the file cannot be made, the camera is not launched, but the
                            // overlay still hides.
                            e.printStackTrace();
                        }

                    } else {
                        JumpUtil.showToastShort(getActivity(), "未找到存储卡，无法存储照片！");
                    }
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });

            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });

            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_PICK with an image type lets the user choose an existing picture; its
                    // Uri comes back under PHOTO_REQUEST_GALLERY.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    mPhotoSelectView.setVisibility(View.GONE);
                }
            });
        }
        mPhotoSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * 调用系统裁剪图片
     *
     * @param uri 待裁剪图片
     */
    private void crop(Uri uri) {
        // System crop with a 1:1 ratio and a 250 by 250 output; return-data makes it return the
        // bitmap inside the result Intent, which the PHOTO_REQUEST_CUT case reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存图片到服务器
     */
    private void saveImage(final File file, final Drawable drawable) {
        // Both callbacks dismiss the dialog before any parsing, so a malformed reply still clears
        // it.
        showProgressDialog("保存中，请稍后....");

        // Sends item code 6 with the file and no text value; the sex and district saves send a
        // text value and no file.
        UURemoteApi.saveInfoItem(mUser.getId(), 6, null, file, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply is JSON with msg and status, plus imgUrl for an avatar; msg is toasted
                // whatever the status, and a missing key raises JSONException, which is only
                // logged.
                String result = new String(responseBody);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    JumpUtil.showToastShort(getActivity(), object.getString("msg"));
                    // Only status 1 counts as saved: the cropped drawable is shown, and the
                    // server's imgUrl, not the local file, is stored on mUser and persisted.
                    if (object.getInt("status") == 1) {
                        mAvatar.setImageDrawable(drawable);
                        mUser.setAvatar(object.getString("imgUrl"));
                        UserController.getInstance().saveUserInfo(mUser);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                // A failed request only shows a toast; nothing on the page or in mUser changes.
                JumpUtil.showToastLong(getActivity(), "请求服务失败！");
            }
        });
    }

    /**
     * 展示性别选择
     */
    private void showSexSelect() {
        // Same lazy single inflation as the photo overlay; the wheel and its listeners are built
        // only the first time.
        if (mSexSelectView == null) {
            mSexSelectView = (ViewStub) getActivity().findViewById(R.id.sex_select);
            View inflatedView = mSexSelectView.inflate();
            RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);
            Button btn_ok = (Button) inflatedView.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) inflatedView.findViewById(R.id.btn_cancel);
            final WheelView wv = (WheelView) inflatedView.findViewById(R.id.main_wv);

            // Each item's id is the value sent to the server: 男 is 1 and 女 is 0, matching
            // loadPersonInfo, which shows 女 only for "0".
            List<TopLabelObject> sexs = new ArrayList<TopLabelObject>();
            sexs.add(new TopLabelObject(1, "男"));
            sexs.add(new TopLabelObject(0, "女"));
            wv.setOffset(1);
            wv.setItems(sexs);
            // The first item is preselected only on first inflation; later openings keep the
            // wheel's last position.
            wv.setSeletion(0);

            backarea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                }
            });

            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                }
            });

            btn_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSexSelectView.setVisibility(View.GONE);
                    // The id goes as a string, e.g. 女 gives "0"; the label changes only after the
                    // server accepts it.
                    saveSex("" + wv.getSeletedItem().getId(), wv.getSeletedItem().getName());
                }
            });
        }
        mSexSelectView.setVisibility(View.VISIBLE);
    }

    /**
     * 保存性别到服务器
     *
     * @param sexID 性别ID
     * @param sex   性别名称
     */
    private void saveSex(final String sexID, final String sex) {
        showProgressDialog("保存中，请稍后....");
        // Item code 2 with the sex id as value; on status 1 the label, mUser and the stored user
        // change together.
        UURemoteApi.saveInfoItem(mUser.getId(), 2, sexID, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    JumpUtil.showToastShort(getActivity(), object.getString("msg"));
                    if (object.getInt("status") == 1) {
                        mSex.setText(sex);
                        mUser.setSex(sexID);
                        UserController.getInstance().saveUserInfo(mUser);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                JumpUtil.showToastLong(getActivity(), "请求服务失败！");
            }
        });
    }

    /**
     * 加载省市数据
     */
    private void loadDistrictDate() {
        showProgressDialog("加载中，请稍后....");
        // One request returns the provinces with their cities nested, and the result is cached in
        // provinceTopLabels for later district taps.
        UURemoteApi.loadProvinceCity(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissProgressDialog();
                String result = new String(responseBody);
                provinceTopLabels = TopLabelObject.parseProvinceAndCity(result);
                // A reply that TopLabelObject cannot parse leaves the cache null, so the next tap
                // tries the load again.
                if (provinceTopLabels == null) {
                    dismissProgressDialog();
                    JumpUtil.showToastLong(getActivity(), "地区信息加载失败，请重试！");
                } else {
                    // Opens the wheels right after a successful first load.
                    showDistrictSelect();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                JumpUtil.showToastLong(getActivity(), "地区信息加载失败，请重试！");
            }
        });
    }

    /**
     * 展示省市选择
     */
    private void showDistrictSelect() {
        // Needs provinceTopLabels to be non-null; its callers invoke it only after the list is
        // loaded.
        if (mDistrictView == null) {
            mDistrictView = (ViewStub) getActivity().findViewById(R.id.district_select);
            View inflatedView = mDistrictView.inflate();
            RelativeLayout backarea = (RelativeLayout) inflatedView.findViewById(R.id.black_area);
            Button btn_ok = (Button) inflatedView.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) inflatedView.findViewById(R.id.btn_cancel);
            final WheelViewForDistric provinceWv = (WheelViewForDistric) inflatedView.findViewById(R.id.province_wv);
            final WheelViewForDistric cityWv = (WheelViewForDistric) inflatedView.findViewById(R.id.city_wv);

            // Starts the province wheel at the entry whose id equals provinceID, or at 0 when none
            // matches; the city index is found the same way within that province. If provinceID
            // matches the third entry, the wheel starts at 2 and that province's cities fill the
            // city wheel. This runs only on first inflation.
            int provinceSeletion = 0;
            for (int i = 0; i < provinceTopLabels.size(); i++) {
                if (provinceTopLabels.get(i).getId() == provinceID) {
                    provinceSeletion = i;
                    break;
                }
            }
            List<TopLabelObject> cityTopLabels = provinceTopLabels.get(provinceSeletion).getTopLabels();
            int citySeletion = 0;
            for (int i = 0; i < cityTopLabels.size(); i++) {
                if (cityTopLabels.get(i).getId() == cityID) {
                    citySeletion = i;
                    break;
                }
            }
            provinceWv.setOffset(2);
            provinceWv.setItems(provinceTopLabels);
            provinceWv.setSeletion(provinceSeletion);
            cityWv.setOffset(2);
            cityWv.setItems(cityTopLabels);
            cityWv.setSeletion(citySeletion);

            // Scrolling the province wheel loads that province's cities and resets the city wheel
            // to the first one, so the chosen pair stays consistent.
            provinceWv.setOnWheelViewListener(new OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, TopLabelObject item) {
                    cityWv.setItems(provinceTopLabels.get(selectedIndex).getTopLabels());
                    cityWv.setSeletion(0);
                }
            });

            backarea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDistrictView.setVisibility(View.GONE);
                }
            });

            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDistrictView.setVisibility(View.GONE);
                }
            });

            btn_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDistrictView.setVisibility(View.GONE);
                    // Joins the two names with a full-width space, the same separator
                    // loadPersonInfo uses, so a saved district looks the same as a loaded one.
                    final String districtName = provinceWv.getSeletedItem().getName() + "　"
                            + cityWv.getSeletedItem().getName();
                    saveDistrict(provinceWv.getSeletedItem().getId(), cityWv.getSeletedItem().getId(), districtName);
                }
            });
        }
        mDistrictView.setVisibility(View.VISIBLE);
    }

    /**
     * 保存省市到服务器
     *
     * @param province_id  省ID
     * @param city_id      市ID
     * @param districtName 显示的地区名称
     */
    private void saveDistrict(final int province_id, final int city_id, final String districtName) {
        showProgressDialog("保存中，请稍后....");
        // Both ids go as one comma-joined value under item code 4, e.g. province 3 and city 45
        // give "3,45".
        UURemoteApi.saveInfoItem(mUser.getId(), 4, province_id + "," + city_id, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    JumpUtil.showToastShort(getActivity(), object.getString("msg"));
                    if (object.getInt("status") == 1) {
                        mDistrict.setText(districtName);
                        // Only mUser and the stored user get the new ids; the provinceID and
                        // cityID fields keep their loaded values.
                        mUser.setCity_id(city_id);
                        mUser.setProvince_id(province_id);
                        UserController.getInstance().saveUserInfo(mUser);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgressDialog();
                JumpUtil.showToastLong(getActivity(), "请求服务失败！");
            }
        });
    }

    @Override
    public void loadNetworkData() {
        // Shows the loading state first; loadPersonInfo then replaces it with no-network, failed
        // or OK.
        showLoading(LOAD_LOADING);
        loadPersonInfo();
    }

    private void loadPersonInfo() {
        // Without a connection no request is sent and the page stays in the no-network state.
        if (!TDevice.hasInternet()) {
            showLoading(LOAD_NO_NETWORK);
        } else {
            UURemoteApi.loadPersonInfo(mUser.getId(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    // A null parse result counts as failure; otherwise each non-empty field
                    // overwrites its row, and empty ones keep the layout's text.
                    User user = User.parsePersonInfo(result);
                    if (user == null) {
                        showLoading(LOAD_FAILED);
                    } else {
                        if (!StringUtils.isEmpty(user.getAvatar()))
                            LoadImageUtil.displayImage(user.getAvatar(), mAvatar, Options.getListOptionsAvatar());
                        if (!StringUtils.isEmpty(user.getNick_name())) mNickName.setText(user.getNick_name());
                        if (!StringUtils.isEmpty(user.getSex())) {
                            if (user.getSex().equals("0"))
                                mSex.setText("女");
                            else
                                mSex.setText("男");
                        }
                        if (!StringUtils.isEmpty(user.getAge())) mAge.setText(user.getAge());
                        // 未设置地区时使用默认省市
                        if (user.getProvince_id() == 0) {
                            provinceID = 19;
                            cityID = 291;
                        } else {
                            provinceID = user.getProvince_id();
                            cityID = user.getCity_id();
                            mDistrict.setText(user.getProvince_name() + "　" + user.getCity_name());
                        }
                        if (!StringUtils.isEmpty(user.getSignature())) mSignature.setText(user.getSignature());
                        // Whether a phone is bound sets both views, and with them the gobinder
                        // visibility that the phone row's click branches on.
                        if (!TextUtils.isEmpty(user.getPhone())) {
                            gobinder.setVisibility(View.GONE);
                            phonetext.setVisibility(View.VISIBLE);
                            tv_relation_nick_name.setText(user.getPhone());
                        } else {
                            phonetext.setVisibility(View.GONE);
                            gobinder.setVisibility(View.VISIBLE);
                        }
                        // LOAD_OK is shown only after every row has been filled.
                        showLoading(LOAD_OK);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    showLoading(LOAD_FAILED);
                }
            });
        }
    }
}
