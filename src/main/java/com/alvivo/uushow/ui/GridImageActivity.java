/*
 * Reads every image path from MediaStore's external images, newest modified first, and shows them
 * in a grid through an inner adapter that reads the activity's images and selected lists directly.
 * Taps go to onItemClick, which either returns one path at once or ticks or unticks it in
 * selected. After each tick the grid is redrawn so the check marks follow selected, and the done
 * label shows the count. The done button hands the selected paths back to the caller.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;

/**
 * 选择图片：the pictures on the device as a grid. Type 2 returns the tapped picture at once as
 * "pictureuri"; type 1 lets up to "number" pictures (9 when not given) be ticked and returns them
 * as "listString" when done. Both answer with result code 200.
 */
public class GridImageActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Single and multiple picks both answer with this code, so callers compare the result code
     * against it.
     */
    public static final int RESULT_PICKED = 200;

    private TextView titleTv, doneTv;
    private GridView gridView;
    /**
     * Any value other than 2 ticks and unticks on tap, but only 1 shows the done button.
     */
    private int type;
    /**
     * Upper limit on selected.size(); a new tick that would go past it is refused with a toast.
     */
    private int number;
    /**
     * File paths in query order; a grid position is an index into this list.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Ticked paths in the order they were tapped; contains() searches the list, so each check
     * grows with its size.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    protected void initDataBeforeView() {
        type = getIntent().getIntExtra("type", 1);
        number = getIntent().getIntExtra("number", 9);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_grid_image);
    }

    @Override
    public void findViewById() {
        titleTv = getViewById(R.id.grid_title);
        doneTv = getViewById(R.id.grid_done);
        gridView = getViewById(R.id.grid);
    }

    @Override
    public void initDataAfterView() {
        titleTv.setText(getIntent().getStringExtra("title"));
        doneTv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Only the DATA column is asked for, so getString(0) below is the file path. A null cursor
        // leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        // The adapter reads images directly, so it is attached only after the list has been
        // filled.
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        // Shows the starting count before any tap, for example 完成(0/9).
        updateDone();
    }

    @Override
    protected void setListener() {
        gridView.setOnItemClickListener(this);
        // Clicks on the done label go to this activity's onClick.
        doneTv.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        // Single-pick mode ends the screen with the tapped path and leaves selected untouched.
        if (type == 2) {
            Intent data = new Intent();
            data.putExtra("pictureuri", path);
            setResult(RESULT_PICKED, data);
            finish();
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= number) {
            ToastUtils.show("最多选择" + number + "张图片");
        } else {
            selected.add(path);
        }
        // Redraws every cell so its check mark is worked out again from selected.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // Example: 3 ticked out of 9 shows 完成(3/9).
        doneTv.setText("完成(" + selected.size() + "/" + number + ")");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.grid_done) {
            // An empty selection keeps the screen open with a toast instead of returning an empty
            // list.
            if (selected.isEmpty()) {
                ToastUtils.show("请选择图片");
                return;
            }
            Intent data = new Intent();
            // The paths come back in the order they were ticked.
            data.putStringArrayListExtra("listString", selected);
            setResult(RESULT_PICKED, data);
            finish();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and the cell layout is inflated only when none is
            // offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(GridImageActivity.this).inflate(R.layout.item_grid_image, parent, false);
            }
            // The picture and the check mark are both set on every call, because a recycled cell
            // still shows the state of its previous position.
            LoadImageUtil.displayFromSDCard(getItem(position), (ImageView) convertView.findViewById(R.id.grid_img));
            convertView.findViewById(R.id.grid_check).setVisibility(selected.contains(getItem(position)) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
